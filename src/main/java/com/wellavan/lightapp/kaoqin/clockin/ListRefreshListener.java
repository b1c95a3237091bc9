/*
 * Pull-to-refresh callback: resets to page 1 and marks the request as a refresh, so
 * DakaListHandler replaces the list instead of appending.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ListRefreshListener implements CustomListview.OnRefreshListener {
    final DakaListFragment fragment;

    ListRefreshListener(DakaListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.refreshing = true;
        fragment.requestData();
    }
}
