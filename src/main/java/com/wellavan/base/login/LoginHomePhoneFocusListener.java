/*
 * Copies the view's focus state onto activity.phoneInput through setFocused: true when focus
 * arrives and false when it leaves. The View argument itself is never read.
 */
package com.wellavan.base.login;

import android.view.View;

class LoginHomePhoneFocusListener implements View.OnFocusChangeListener
{
    final LoginHomeActivity activity;
    
    LoginHomePhoneFocusListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.phoneInput.setFocused(true);
        }
        else
        {
            activity.phoneInput.setFocused(false);
        }
    }
}
