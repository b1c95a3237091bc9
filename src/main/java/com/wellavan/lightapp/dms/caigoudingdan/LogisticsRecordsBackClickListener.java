/*
 * Back button handler for the logistics track screen; each click calls the activity's back().
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

/**
 * 物流轨迹返回按钮点击监听
 */
class LogisticsRecordsBackClickListener implements View.OnClickListener {
    final DMSLogisticsRecordsActivity activity;

    LogisticsRecordsBackClickListener(DMSLogisticsRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
