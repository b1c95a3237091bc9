/*
 * Reloads the list by calling CXPeiSongQueRenListActivity.loadData whenever the custom list view
 * reports a refresh.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class QueRenRefreshListener implements CustomListview.OnRefreshListener {
    final CXPeiSongQueRenListActivity activity;

    QueRenRefreshListener(CXPeiSongQueRenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData();
    }
}
