/*
 * Refresh button handler for the logistics track screen; each click calls loadRecords() to query
 * the track again.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

/**
 * 物流轨迹刷新按钮点击监听
 */
class LogisticsRecordsRefreshClickListener implements View.OnClickListener {
    final DMSLogisticsRecordsActivity activity;

    LogisticsRecordsRefreshClickListener(DMSLogisticsRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadRecords();
    }
}
