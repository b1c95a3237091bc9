/*
 * Restarts the record list from its first page. pageIndex is set back to 1 before loadRecords is
 * called, so earlier paging is dropped.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordsRefreshListener2 implements CustomListview.OnRefreshListener {
    final CXDFFYRecordsActivity activity;

    RecordsRefreshListener2(CXDFFYRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.pageIndex = 1;
        this.activity.loadRecords();
    }
}
