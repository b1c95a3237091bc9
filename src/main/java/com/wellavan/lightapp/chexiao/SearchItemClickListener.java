/*
 * Opens the tapped delivery order through the search activity's openOrderDetail.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.chexiao.model.DeliveryOrder;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final CXPeiSongSearchActivity activity;

    SearchItemClickListener(CXPeiSongSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views count in position, so they are subtracted first. With two headers, position
        // 2 maps to orderList index 0.
        DeliveryOrder order = activity.orderList.get(position - activity.listView.getHeaderViewsCount());
        activity.openOrderDetail(order);
    }
}
