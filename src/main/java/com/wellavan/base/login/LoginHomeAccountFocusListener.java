/*
 * Copies the view's focus state onto activity.accountInput through setFocused: true when focus
 * arrives and false when it leaves. The View argument itself is never read.
 */
package com.wellavan.base.login;

import android.view.View;

class LoginHomeAccountFocusListener implements View.OnFocusChangeListener
{
    final LoginHomeActivity activity;
    
    LoginHomeAccountFocusListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.accountInput.setFocused(true);
        }
        else
        {
            activity.accountInput.setFocused(false);
        }
    }
}
