/*
 * Passes the list view's refresh callback to StoreListActivity.refresh, which reloads the first
 * page with the current filters.
 */
package com.wellavan.lightapp.store;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class StoreListRefreshListener implements CustomListview.OnRefreshListener {

    final StoreListActivity activity;

    StoreListRefreshListener(StoreListActivity activity) {
      this.activity = activity;
    }

  @Override
  public void onRefresh() {
      activity.refresh();
    }
}
