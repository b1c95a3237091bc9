/*
 * Handles the single button of the remarks page's tip dialog: it closes the dialog and re-enables
 * the submit button; clicks on any other button id are ignored.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RemarksDialogCancelListener implements ConfirmDialog.ButtonClickListener {
    final SeniorVisitRemarksActivity activity;

    RemarksDialogCancelListener(SeniorVisitRemarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button3:
                activity.tipDialog.dismiss();
                activity.submitButton.setEnabled(true);
                break;
        }
    }
}
