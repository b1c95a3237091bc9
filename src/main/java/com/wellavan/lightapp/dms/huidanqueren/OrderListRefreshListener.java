/*
 * Restarts the list from page 1 behind a progress dialog.
 */
package com.wellavan.lightapp.dms.huidanqueren;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * DMSHDOrderListActivity 的下拉刷新回调。
 */
class OrderListRefreshListener implements CustomListview.OnRefreshListener {

    final DMSHDOrderListActivity activity;

    OrderListRefreshListener(DMSHDOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.showProgressDialog("");
        // Set before the request so the handler clears the old rows and calls onRefreshComplete
        // rather than onLoadMoreComplete.
        activity.isRefresh = true;
        activity.searchParams.pageNo = "1";
        activity.requestOrderList(activity.searchParams);
    }
}
