/*
 * Listener for noVisitLineDialog, which the handler shows when the server returns an empty visit
 * line list. Its button3 leaves the screen because there is no line to visit.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class FinishDialogClickListener implements ConfirmDialog.ButtonClickListener {

    final SeniorVisitProcessSelectActivity activity;

    FinishDialogClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3: {
                // The dialog is dismissed before finish, so its window does not outlive the
                // activity.
                activity.noVisitLineDialog.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
            break;
            default:
                break;
        }
    }
}
