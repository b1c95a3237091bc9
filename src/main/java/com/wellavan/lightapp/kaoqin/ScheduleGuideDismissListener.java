/*
 * Whenever the guide popup closes, however it was dismissed, stores false under the
 * "showOpenMapGuide" key through AppHelper.
 */
package com.wellavan.lightapp.kaoqin;

import android.widget.PopupWindow;

import com.welmerex.gaea.client.printer.AppHelper;

class ScheduleGuideDismissListener implements
        PopupWindow.OnDismissListener {

    final NewScheduleDakaActy activity;

    ScheduleGuideDismissListener(NewScheduleDakaActy activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        AppHelper.saveBoolean(
                activity.mContext,
                "showOpenMapGuide",
                false);
    }
}
