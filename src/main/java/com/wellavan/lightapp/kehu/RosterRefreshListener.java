/*
 * On pull-to-refresh, resets the roster list and then starts an offline data load whose outcome
 * goes to the activity's offlineCallback.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class RosterRefreshListener implements CustomListview.OnRefreshListener {
	final CustomerRosterActivity activity;

  RosterRefreshListener(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
   public void onRefresh() {
      activity.resetList();
      DataLoader.loadOfflineData(activity, false, true, activity.offlineCallback);
   }
}
