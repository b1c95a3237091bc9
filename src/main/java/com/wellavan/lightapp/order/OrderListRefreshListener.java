/*
 * Load-more callback for the order list that requests the next page through the activity's
 * loadMore().
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class OrderListRefreshListener implements CustomListview.OnLoadMoreListener {
	final OrderListActivity activity;

	OrderListRefreshListener(final OrderListActivity activity) {
		this.activity = activity;
	}

	public void onLoadMore() {
		activity.loadMore();
	}
}
