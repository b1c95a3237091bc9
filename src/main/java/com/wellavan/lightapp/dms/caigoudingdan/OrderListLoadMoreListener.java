/*
 * Moves to the next page of orders when the list asks for more.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

// 上拉加载更多监听
class OrderListLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final DMSCGOrderListActivity activity;

    OrderListLoadMoreListener(DMSCGOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // 1 is passed as the fallback for pageNo. For example, "3" becomes "4" before loadOrders
        // runs with the same queryParams.
        int pageNo = CommonUtils.parseIntOr(activity.queryParams.pageNo, 1);
        activity.queryParams.pageNo = "" + (pageNo + 1);
        activity.loadOrders(activity.queryParams);
    }
}
