/*
 * Handles the list's refresh gesture by calling the list's own refreshData with an empty argument.
 */
package com.wellavan.lightwork.tracker;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class HistoryLoadMoreListener implements CustomListview.OnRefreshListener {
    final TrackerHistoryActivity activity;

    HistoryLoadMoreListener(TrackerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.listView.refreshData("");
    }
}
