/*
 * Reloads the visit records when the list is pulled to refresh, setting isRefresh true before
 * loadRecords runs, the opposite of the load-more path.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordRefreshListener implements CustomListview.OnRefreshListener {
    final SeniorVisitRecordActivity activity;

    RecordRefreshListener(SeniorVisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isRefresh = true;
        activity.loadRecords();
    }
}
