/*
 * Reloads the delivery list by calling the activity's loadData whenever the custom list view
 * reports a refresh.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListRefreshListener implements CustomListview.OnRefreshListener {
    final CXPeiSongListActivity activity;

    ListRefreshListener(CXPeiSongListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }
}
