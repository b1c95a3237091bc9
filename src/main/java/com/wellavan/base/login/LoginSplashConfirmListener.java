/*
 * Button listener for a splash-screen tip dialog. A click on button3 dismisses the activity's
 * tipDialog and then exits through exitApp; clicks from any other view id are ignored.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.TipDialog;

class LoginSplashConfirmListener implements TipDialog.OnButtonClickListener {
    final LoginSplashActivity activity;

    LoginSplashConfirmListener(LoginSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                activity.tipDialog.dismiss();
                activity.exitApp();
                break;

            default:
                break;
        }
    }
}
