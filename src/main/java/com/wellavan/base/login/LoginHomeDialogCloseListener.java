/*
 * Closes LoginHomeActivity's errorDialog when its button3 is pressed and enables loginButton
 * again, so another login can be started after an error. Any other button id is ignored.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class LoginHomeDialogCloseListener implements ConfirmDialog.ButtonClickListener
{
    final LoginHomeActivity activity;
    
    LoginHomeDialogCloseListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button3: // 确定
                activity.errorDialog.dismiss();
                activity.loginButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
