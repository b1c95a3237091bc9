/*
 * Listener for the install-failure dialog LoginSplashHandler shows on message 2000, after the
 * preloaded apps could not be installed. button3 dismisses the dialog and exits the app; other ids
 * do nothing.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.TipDialog;

class LoginSplashInstallFailListener implements TipDialog.OnButtonClickListener {
    final LoginSplashHandler handler;

    LoginSplashInstallFailListener(LoginSplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                handler.activity.tipDialog.dismiss();
                handler.activity.exitApp();
                break;

            default:
                break;
        }
    }
}
