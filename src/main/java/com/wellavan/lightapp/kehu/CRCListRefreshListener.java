/*
 * Forwards pull-to-refresh on the customer list to the activity's refreshData method.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CRCListRefreshListener implements CustomListview.OnRefreshListener {
  final CRCListActivity activity;
  
  CRCListRefreshListener(CRCListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onRefresh() {
    activity.refreshData();
  }
}
