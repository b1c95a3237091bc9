/*
 * Listener for the login result dialog LoginSplashHandler builds for message 1. button3 dismisses
 * the dialog and calls reload on the splash activity to try again; other ids are ignored.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.TipDialog;

class LoginSplashErrorListener implements TipDialog.OnButtonClickListener {
    final LoginSplashHandler handler;

    LoginSplashErrorListener(LoginSplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                handler.activity.tipDialog.dismiss();
                handler.activity.reload();
                break;

            default:
                break;
        }
    }
}
