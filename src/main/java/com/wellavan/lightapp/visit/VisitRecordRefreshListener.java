/*
 * On pull-to-refresh, sets isRefresh to true before calling loadRecords, so the flag already holds
 * true when loading starts.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class VisitRecordRefreshListener implements CustomListview.OnRefreshListener {
    final VisitRecordActivity activity;
    
    VisitRecordRefreshListener(VisitRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.isRefresh = true;
        activity.loadRecords();
    }
}
