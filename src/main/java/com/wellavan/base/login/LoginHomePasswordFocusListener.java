/*
 * Copies the view's focus state onto activity.passwordInput through setPasswordFocused rather than
 * setFocused: true on gaining focus and false on losing it.
 */
package com.wellavan.base.login;

import android.view.View;

class LoginHomePasswordFocusListener implements View.OnFocusChangeListener
{
    final LoginHomeActivity activity;
    
    LoginHomePasswordFocusListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.passwordInput.setPasswordFocused(true);
        }
        else
        {
            activity.passwordInput.setPasswordFocused(false);
        }
    }
}
