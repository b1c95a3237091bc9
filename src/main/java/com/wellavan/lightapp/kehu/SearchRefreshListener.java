/*
 * Pull-to-refresh on the search list only ends the refresh indicator with an empty label; the
 * search is not run again.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SearchRefreshListener implements CustomListview.OnRefreshListener {
    final KsfSuperCmSearchingActivity activity;

    SearchRefreshListener(KsfSuperCmSearchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    	activity.listView.onRefreshComplete("");
    }
}
