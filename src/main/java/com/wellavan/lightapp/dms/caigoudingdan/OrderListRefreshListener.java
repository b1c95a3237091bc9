/*
 * Pull-to-refresh handler: shows progress, sets isRefreshing and resets queryParams.pageNo to "1"
 * before reloading, so a refresh always starts from the first page.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

// 下拉刷新监听
class OrderListRefreshListener implements CustomListview.OnRefreshListener {
    final DMSCGOrderListActivity activity;

    OrderListRefreshListener(DMSCGOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.showProgressDialog("");
        activity.isRefreshing = true;
        activity.queryParams.pageNo = "1";
        activity.loadOrders(activity.queryParams);
    }
}
