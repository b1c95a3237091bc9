/*
 * On load-more, sets isRefresh to false and then calls loadRecords, so the flag already holds
 * false when loading starts.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class VisitRecordLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final VisitRecordActivity activity;

    VisitRecordLoadMoreListener(VisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.isRefresh = false;
        activity.loadRecords();
    }
}
