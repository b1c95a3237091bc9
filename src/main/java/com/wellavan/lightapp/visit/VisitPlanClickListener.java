/*
 * Confirm-dialog listener that calls handleConfirm(null) on the visit plan activity when button1
 * is clicked and ignores every other button.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 按钮点击的回调
 *
 */
class VisitPlanClickListener implements ConfirmDialog.ButtonClickListener {
    final VisitPlanActivity activity;

    VisitPlanClickListener(VisitPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.handleConfirm(null);
                break;
            default:
                break;
        }
    }
}
