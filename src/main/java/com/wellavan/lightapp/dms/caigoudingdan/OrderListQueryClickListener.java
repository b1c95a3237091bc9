/*
 * Query button handler: reloads orders with queryParams as they stand, keeping the current pageNo
 * rather than resetting it.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

// 按当前查询条件加载订单
class OrderListQueryClickListener implements View.OnClickListener {
    final DMSCGOrderListActivity activity;

    OrderListQueryClickListener(DMSCGOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrders(activity.queryParams);
    }
}
