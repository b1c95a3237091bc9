/*
 * When the guide popup on the visit record detail screen is dismissed, stores false under
 * showVisitRecordDetailGuide2 through AppHelper.saveBoolean, whatever closed the popup.
 */
package com.wellavan.lightapp.visit;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class VisitRecordDetailGuideDismissListener implements
        PopupWindow.OnDismissListener {
    final VisitRecordDetailActivity activity;

    VisitRecordDetailGuideDismissListener(VisitRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        AppHelper.saveBoolean(activity.context, "showVisitRecordDetailGuide2",
                false);
    }
}
