/*
 * Opens the detail screen for a tapped payment record, passing the PayRecord as the "pay" intent
 * extra.
 */
package com.wellavan.lightapp.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.pay.model.PayRecord;

class PayItemClickListener implements AdapterView.OnItemClickListener {

    final PayListActivity activity;

    PayItemClickListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position includes list header views, so subtracting them gives the index in records;
        // with one header, position 3 reads records index 2.
        PayRecord data = activity.records.get(position - activity.listView.getHeaderViewsCount());
        Intent intent = new Intent(activity.mContext, PayDetailActivity.class);
        intent.putExtra("pay", data);
        activity.startActivity(intent);
    }
}
