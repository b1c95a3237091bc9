/*
 * Pull-to-refresh resets paging to page 1 and reloads, so RecordsHandler replaces recordList
 * instead of appending to it.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordsRefreshListener implements CustomListview.OnRefreshListener {
    final CXDFHWRecordsActivity activity;

    RecordsRefreshListener(CXDFHWRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.currentPage = 1;
        this.activity.loadRecords();
    }
}
