/*
 * Sets pageIndex back to 0 before searching again with the stored condition, so a refresh starts
 * over from page index 0.
 */
package com.wellavan.lightapp.fahuo;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class FaHuoDanListRefreshListener implements CustomListview.OnRefreshListener {
  final FaHuoDanListActivity activity;

  FaHuoDanListRefreshListener(FaHuoDanListActivity rActivity) {
    activity = rActivity;
  }

  @Override
  public void onRefresh() {
    activity.pageIndex = 0;
    activity.search(activity.searchCondition);
  }

}
