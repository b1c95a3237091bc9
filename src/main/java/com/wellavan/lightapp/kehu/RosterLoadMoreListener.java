/*
 * Loads the next roster page; clearing isRefreshing makes the list response append to customers
 * instead of clearing them first.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RosterLoadMoreListener implements CustomListview.OnLoadMoreListener {
	final CustomerRosterActivity activity;

 RosterLoadMoreListener(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
      activity.currentPage++;
      activity.isRefreshing = false;
      activity.loadCustomerList(activity.currentPage);
   }
}
