/*
 * Click handler that ends dragReorderGridView's edit mode, the same exit that tapping an item
 * performs while editing.
 */
package com.wellavan.base.login;

import android.view.View;

class LoginMainEditDoneListener implements View.OnClickListener
{
    final LoginMainActivity activity;
    
    LoginMainEditDoneListener(LoginMainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.dragReorderGridView.exitEditMode();
    }
}
