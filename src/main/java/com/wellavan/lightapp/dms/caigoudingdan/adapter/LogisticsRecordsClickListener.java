/*
 * Opens the logistics record screen for a delivery order when its logistics entry is clicked.
 */
package com.wellavan.lightapp.dms.caigoudingdan.adapter;

import android.content.Intent;
import android.view.View;

import com.wellavan.lightapp.dms.caigoudingdan.DMSLogisticsRecordsActivity;

class LogisticsRecordsClickListener implements View.OnClickListener {
    LogisticsRecordsClickListener(DeliveryOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, DMSLogisticsRecordsActivity.class);
        // The clicked view's tag holds the order's sentId, set by
        // DeliveryOrderAdapter.getGroupView, and is passed on as text in the sent_id extra.
        intent.putExtra("sent_id",v.getTag().toString());
        adapter.context.startActivity(intent);
    }

    final DeliveryOrderAdapter adapter;
}
