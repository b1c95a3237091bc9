/*
 * Loads the next page of records. currentPage is advanced before loadRecords, so RecordsHandler
 * appends the result instead of replacing the list.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RecordsLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final CXDFHWRecordsActivity activity;

    RecordsLoadMoreListener(CXDFHWRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // 加载更多
        this.activity.currentPage++;
        this.activity.loadRecords();
    }
}
