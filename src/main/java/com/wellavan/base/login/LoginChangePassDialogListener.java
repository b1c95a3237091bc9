/*
 * Handles the change-password screen's tip dialog buttons. Only button3 does anything: it
 * dismisses the activity's tipDialog, which must already be assigned when the click arrives.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.TipDialog;

class LoginChangePassDialogListener implements TipDialog.OnButtonClickListener {
    final LoginChangePassActivity activity;

    LoginChangePassDialogListener(LoginChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                activity.tipDialog.dismiss();
                break;

            default:
                break;
        }
    }
}
