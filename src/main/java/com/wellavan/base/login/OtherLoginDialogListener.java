/*
 * Handles the tip dialog button on OtherLoginActivity. button3 dismisses the dialog and enables
 * retryButton again, undoing the disable that OtherLoginResetListener applies when a reload
 * starts; other ids are ignored.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.TipDialog;

class OtherLoginDialogListener implements TipDialog.OnButtonClickListener {
    final OtherLoginActivity activity;

    OtherLoginDialogListener(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:

                activity.tipDialog.dismiss();
                activity.retryButton.setEnabled(true);
                break;

            default:
                break;
        }
    }
}
