/*
 * Handles pull-to-refresh on the child-form list by resetting paging to the first page, emptying
 * the loaded rows and calling the activity's loadData again.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ChildFormRefreshListener implements CustomListview.OnRefreshListener {

    final ChildFormSelectActivity activity;

    ChildFormRefreshListener(ChildFormSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        activity.dataList.clear();
        activity.loadData();
    }
}
