/*
 * Reloads from page 1 on pull-to-refresh; while busy it only ends the refresh indicator, passing
 * an empty message.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SmartSortRefreshListener implements CustomListview.OnRefreshListener {
    final CMCustomerSmartSortActy activity;

    SmartSortRefreshListener(CMCustomerSmartSortActy acty) {
        activity = acty;
    }

    @Override
    public void onRefresh() {
        if (!activity.busy) {
            activity.pageNo = 1;
            activity.loadData();
        } else {
            activity.listView.onRefreshComplete("");
        }
    }
}
