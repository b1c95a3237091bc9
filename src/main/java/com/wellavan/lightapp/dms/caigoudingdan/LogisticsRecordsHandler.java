/*
 * Applies a logistics query result to DMSLogisticsRecordsActivity. Every message dismisses the
 * progress dialog and is read as a LogisticsQueryResponse, whatever its what value. Success with
 * code "1" fills in the carrier name, the tracking number and the records, then shows either the
 * list or an empty state. Failure hides the list and shows the message in the empty view.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigoudingdan.response.LogisticsQueryResponse;

/**
 * 物流轨迹列表数据加载结果处理 Handler
 */
class LogisticsRecordsHandler extends Handler {
    final DMSLogisticsRecordsActivity activity;

    LogisticsRecordsHandler(DMSLogisticsRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgressDialog();
        LogisticsQueryResponse response = (LogisticsQueryResponse) msg.obj;
        String responseMessage = response.message;
        // The connect-timeout fallback is worked out up front, but only the failure branch uses
        // it.
        if (CommonUtils.isBlank(responseMessage)) {
            responseMessage = activity.getString(R.string.connect_timeout);
        }

        if (response.isSuccess() && "1".equals(response.code)) {
            activity.logisticsNameText.setText(response.logisticsName);
            activity.sentNoText.setText(response.sentNo);
            activity.records.clear();
            // A null records list leaves the cleared list empty, which leads to the empty state
            // below.
            if (response.records != null) {
                activity.records.addAll(response.records);
            }
            activity.adapter.notifyDataSetChanged();
            if (activity.records.size() > 0) {
                activity.recordsList.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.recordsList.setVisibility(View.GONE);
                activity.findViewById(R.id.bottom_line).setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.emptyView.showEmpty();
            }
        } else {
            activity.recordsList.setVisibility(View.GONE);
            activity.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.showEmpty(responseMessage);
        }
        // Runs on every path, clearing the list footer whether loading succeeded or not.
        activity.recordsList.setFooterText("");
    }
}
