/*
 * Requests the next page when the list is pulled up, clearing isRefresh so the response handler
 * appends rows and stops the load-more spinner.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CRCListLoadMoreListener implements CustomListview.OnLoadMoreListener{
  final CRCListActivity activity;
  
  CRCListLoadMoreListener(CRCListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onLoadMore() {
    activity.currentPage++;
    activity.isRefresh = false;
    activity.loadData(activity.currentPage);
  }
}
