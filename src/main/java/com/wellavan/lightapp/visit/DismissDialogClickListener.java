/*
 * Button listener for the activity's error dialog. Only a click on button3 closes the dialog, and
 * any other view id is ignored, so acknowledging an error leaves the screen open.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DismissDialogClickListener implements ConfirmDialog.ButtonClickListener {

    final SeniorVisitProcessSelectActivity activity;

    DismissDialogClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3: {
                activity.errorDialog.dismiss();
            }
            break;
            default:
                break;
        }
    }
}
