/*
 * Restarts the order list from the first page on pull-to-refresh. It shows a progress dialog,
 * marks the activity as refreshing and queries page "1" with the current filters.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class DMSOrderListPullRefreshListener implements CustomListview.OnRefreshListener{
    final DMSOrderListActivity activity;

    DMSOrderListPullRefreshListener(DMSOrderListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {
        activity. showProgressDialog("");
        activity. isRefreshing = true;
        activity. queryParams.pageNo = "1";
        activity. queryOrders(activity. queryParams);
    }
}
