/*
 * Copies the view's focus state onto activity.phonePasswordInput through setPasswordFocused rather
 * than setFocused: true on gaining focus and false on losing it.
 */
package com.wellavan.base.login;

import android.view.View;

class LoginHomePhonePasswordFocusListener implements View.OnFocusChangeListener
{
    final LoginHomeActivity activity;
    
    LoginHomePhonePasswordFocusListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.phonePasswordInput.setPasswordFocused(true);
        }
        else
        {
            activity.phonePasswordInput.setPasswordFocused(false);
        }
    }
}
