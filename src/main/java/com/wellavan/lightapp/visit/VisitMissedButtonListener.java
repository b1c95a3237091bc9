/*
 * Handles the alert dialog on the missed-visit screen: button3 dismisses the activity's
 * alertDialog, and every other button id is ignored.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Description: 取消dialog按键
 */
class VisitMissedButtonListener implements ConfirmDialog.ButtonClickListener {

    final SeniorVisitMissedActivity activity;

    VisitMissedButtonListener(SeniorVisitMissedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button3:
                this.activity.alertDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
