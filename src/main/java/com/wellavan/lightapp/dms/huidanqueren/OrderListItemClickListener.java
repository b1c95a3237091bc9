/*
 * Opens the order detail screen for a tapped row, passing that row's orderId under the extra key
 * "orderId".
 */
package com.wellavan.lightapp.dms.huidanqueren;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellavan.lightapp.dms.huidanqueren.model.OrderItem;

/**
 * DMSHDOrderListActivity 订单列表项点击跳转回调。
 * 点击后进入对应订单详情页，传 orderId。
 */
class OrderListItemClickListener implements AdapterView.OnItemClickListener {

    final DMSHDOrderListActivity activity;

    OrderListItemClickListener(DMSHDOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long view_id) {
        // ListView positions count header views, so the header count is subtracted. With one
        // header, position 1 maps to orderList index 0.
        OrderItem item = activity.orderList.get(position - activity.orderListView.getHeaderViewsCount());
        Intent intent = new Intent(activity, DMSHDOrderDetailActivity.class);
        intent.putExtra("orderId", item.orderId);
        activity.startActivity(intent);
    }
}
