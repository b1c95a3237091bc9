/*
 * On pull-to-refresh the delivery list only ends the refresh indicator with an empty label; no
 * data is reloaded.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class DeliveryListRefreshListener implements CustomListview.OnRefreshListener {
	final DeliveryListActivity activity;

	DeliveryListRefreshListener(DeliveryListActivity activity) {
		this.activity = activity;
	}

	@Override
   public void onRefresh() {
      activity.listView.onRefreshComplete("");
   }
}
