/*
 * Reruns the search with the stored condition when the list asks for more rows, and leaves
 * pageIndex as it is.
 */
package com.wellavan.lightapp.fahuo;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class FaHuoDanListLoadMoreListener implements CustomListview.OnLoadMoreListener {
  final FaHuoDanListActivity activity;

  FaHuoDanListLoadMoreListener(FaHuoDanListActivity rActivity) {
    activity = rActivity;
  }

  @Override
  public void onLoadMore() {
    activity.search(activity.searchCondition);
  }

}
