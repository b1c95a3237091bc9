/*
 * When the feedback dropdown is about to show, starts loading the options and sets showAfterLoad,
 * which VisitMissedHandler reads on a 709 reply with resultCode "1" to open the popup.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.kehu.view.SelectView_vertical;

/**
 * Description: 检索下拉框显示事件
 */
class VisitMissedSelectListener implements SelectView_vertical.SelectViewListener {

    final SeniorVisitMissedActivity activity;

    VisitMissedSelectListener(SeniorVisitMissedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        this.activity.loadFeedbackList();
        this.activity.showAfterLoad = true;
    }
}
