/*
 * Handles the remarks activity's tip dialog. Its confirm button closes the dialog and turns the
 * submit button back on, so the user can submit again.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RemarksDialogClickListener implements ConfirmDialog.ButtonClickListener {

    final NewRemarksActivity activity;

    RemarksDialogClickListener(NewRemarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button3:// 确定
            {
                activity.tipDialog.dismiss();
                activity.submitButton.setEnabled(true);
                break;
            }
            // Other button ids leave both the dialog and the submit button unchanged.
            default:
                break;
        }
    }
}
