/*
 * Loads the next page, e.g. pageNo 2 becomes 3; while busy it only closes the load-more indicator.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SmartSortLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final CMCustomerSmartSortActy activity;

    SmartSortLoadMoreListener(CMCustomerSmartSortActy acty) {
        activity = acty;
    }

    @Override
    public void onLoadMore() {
        if (!activity.busy) {
            activity.pageNo += 1;
            activity.loadData();
        } else {
            activity.listView.onLoadMoreComplete();
        }
    }
}
