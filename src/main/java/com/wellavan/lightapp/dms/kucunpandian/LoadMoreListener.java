/*
 * When the list asks for more rows, bumps the activity's page counter and reloads with the stored
 * query parameters; the result handler later appends that page.
 */
package com.wellavan.lightapp.dms.kucunpandian;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class LoadMoreListener implements CustomListview.OnLoadMoreListener {
    final DMSRecordsListPDActy activity;

    LoadMoreListener(DMSRecordsListPDActy dmsrecordslistpdacty) {
        super();
        activity = dmsrecordslistpdacty;
    }

    @Override
    public void onLoadMore() {
        activity.currentPage++;
        activity.loadRecords(activity.queryParams);
    }
}
