/*
 * Passes the list view's load-more callback to StoreListActivity.loadMore, which fetches the page
 * after the last loaded store.
 */
package com.wellavan.lightapp.store;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class StoreListHistoryListener implements CustomListview.OnLoadMoreListener {

    final StoreListActivity activity;

    StoreListHistoryListener(StoreListActivity activity) {
      this.activity = activity;
    }

  @Override
  public void onLoadMore() {
      activity.loadMore();
    }
}
