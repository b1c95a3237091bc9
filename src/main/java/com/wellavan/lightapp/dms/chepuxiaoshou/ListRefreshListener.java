/*
 * Starts a pull-to-refresh: shows the progress dialog, marks the list as refreshing and reloads
 * from page "1".
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 列表下拉刷新触发开始加载指定条件的查询事件的监听器
 */
class ListRefreshListener implements CustomListview.OnRefreshListener {
    final DMSCPListActivity listActivity;

    ListRefreshListener(DMSCPListActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onRefresh() {
        this.listActivity.showProgressDialog("");
        // Set before loadOrders so ListResultHandler replaces the list instead of appending and
        // completes the refresh rather than a load-more.
        this.listActivity.refreshing = true;
        this.listActivity.queryParams.page = "1";
        this.listActivity.loadOrders(this.listActivity.queryParams);
    }
}
