/*
 * Load-more callback that sets loadAfter to false before calling loadData(false), the reverse of
 * the refresh and reload listeners, which set it to true.
 */
package com.wellavan.lightapp.order;

/**
 * 翻页监听
 */
 class OrderProductHistoryRefreshListener implements com.wellavan.lightapp.dailyreport.view.CustomListview.OnLoadMoreListener {
	final OrderProductHistoryActivity activity;

	 OrderProductHistoryRefreshListener(final OrderProductHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadAfter = false;
		activity.loadData(false);
	}
}
