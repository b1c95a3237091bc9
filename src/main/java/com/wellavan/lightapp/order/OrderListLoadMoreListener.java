/*
 * Pull-to-refresh callback for the order list that asks the activity to reload with
 * loadData(true).
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class OrderListLoadMoreListener implements CustomListview.OnRefreshListener {
	final OrderListActivity activity;

	OrderListLoadMoreListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.loadData(true);
	}
}
