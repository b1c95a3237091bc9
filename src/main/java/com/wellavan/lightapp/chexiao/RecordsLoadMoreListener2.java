/*
 * Loads the next page of records. pageIndex is advanced before loadRecords runs, so a list on page
 * 1 asks for page 2.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordsLoadMoreListener2 implements CustomListview.OnLoadMoreListener {
    final CXDFFYRecordsActivity activity;

    RecordsLoadMoreListener2(CXDFFYRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        this.activity.pageIndex++;
        this.activity.loadRecords();
    }
}
