/*
 * Dismisses the visit plan activity's dialog when button3 is clicked; clicks on any other button
 * are ignored.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class VisitPlanDialogCancelListener implements ConfirmDialog.ButtonClickListener {
    final VisitPlanActivity activity;

    VisitPlanDialogCancelListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                // activity.dialog must be non-null when this button is clicked.
                activity.dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
