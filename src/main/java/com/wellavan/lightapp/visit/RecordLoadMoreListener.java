/*
 * Asks the record activity for more records when the list requests a load-more, setting isRefresh
 * false before loadRecords runs.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final SeniorVisitRecordActivity activity;

    RecordLoadMoreListener(SeniorVisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.isRefresh = false;
        activity.loadRecords();
    }
}
