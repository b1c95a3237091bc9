/*
 * Requests the next history page for the activity's user when the list asks for more rows, with an
 * empty date filter.
 */
package com.wellavan.lightwork.tracker;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class HistoryRefreshListener implements CustomListview.OnLoadMoreListener {
    final TrackerHistoryActivity activity;

    HistoryRefreshListener(TrackerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // page is the activity's counter, which HistoryHandler increments after each stored page.
        this.activity.loadHistory("", this.activity.page, TrackerHistoryActivity.pageSize, this.activity.uid);
    }
}
