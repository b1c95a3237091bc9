/*
 * Opens the order detail screen when a row of the order list is tapped, handing over the tapped
 * order's orderId and, only when the list screen itself was started with one, its menuId extra.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dms.caigoudingdan.model.OrderItem;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {
    OrderListItemClickListener(DMSCGOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position passed in also counts header views, so with one header a tap at position 1
        // reads orders index 0.
        OrderItem item = activity.orders.get(position - activity.listView.getHeaderViewsCount());

        Intent intent = new Intent(activity, DMSCGOrderDetailActivity.class);
        intent.putExtra("orderId", item.orderId);
        // menuId is copied only when present, so the detail screen gets no menuId extra at all
        // rather than a null one.
        if(activity.getIntent().hasExtra("menuId")){
            intent.putExtra("menuId", activity.getIntent().getStringExtra("menuId"));
        }
        activity.startActivity(intent);
    }

    final DMSCGOrderListActivity activity;
}
