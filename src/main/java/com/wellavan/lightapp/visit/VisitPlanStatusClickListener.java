/*
 * Sets the visit's flag from the confirm-dialog button that was pressed, then saves the plan.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 按钮点击的回调
 *
 */
class VisitPlanStatusClickListener implements ConfirmDialog.ButtonClickListener {
    final VisitPlanActivity activity;

    VisitPlanStatusClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // button1 sets flag "1" and button2 sets "0"; any other button leaves the flag as
                // it was.
                activity.visitInfo.flag = "1";
                break;
            case R.id.button2:
                activity.visitInfo.flag = "0";
                break;
            default:
                break;
        }
        // saveVisitPlan runs after every click, whichever button was pressed.
        activity.saveVisitPlan();
    }
}
