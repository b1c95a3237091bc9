/*
 * Handles retryDialog's buttons. button1 calls retryLogin first, and every click, whichever button
 * was pressed, then closes retryDialog and enables loginButton.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class LoginHomeRetryClickListener implements ConfirmDialog.ButtonClickListener
{
    final LoginHomeActivity activity;
    
    LoginHomeRetryClickListener(LoginHomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.button1: // 重试
                activity.retryLogin();
               break;
            default:
                break;
        }
        // These two steps run for every button id, including ids the switch ignores.
        activity.retryDialog.dismiss();
        activity.loginButton.setEnabled(true);
    }
}
