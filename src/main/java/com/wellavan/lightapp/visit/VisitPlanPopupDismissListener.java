/*
 * When the new-plan popup closes, stores false under the "add_plan_type" key through
 * AppHelper.saveBoolean, with the activity as context.
 */
package com.wellavan.lightapp.visit;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

/**
 * Description: 消失方法
 */
class VisitPlanPopupDismissListener implements PopupWindow.OnDismissListener {
    final SeniorVisitNewPlanActivity activity;

    VisitPlanPopupDismissListener(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        AppHelper.saveBoolean(this.activity, "add_plan_type", false);
    }
}
