/*
 * Copies the view's focus state onto activity.companyInput through setFocused: true when focus
 * arrives and false when it leaves. The View argument itself is never read.
 */
package com.wellavan.base.login;

import android.view.View;

class LoginHomeCompanyFocusListener implements View.OnFocusChangeListener
{
    final LoginHomeActivity activity;
    
    LoginHomeCompanyFocusListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if(hasFocus)
        {
            activity.companyInput.setFocused(true);
        }
        else
        {
            activity.companyInput.setFocused(false);
        }
    }
}
