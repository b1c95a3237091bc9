/*
 * Pull-to-refresh callback that sets loadAfter to true before calling loadData(false). The reload
 * button does the same, while load-more sets the flag to false.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 刷新监听
 */

class OrderProductHistoryLoadMoreListener implements CustomListview.OnRefreshListener {
	final OrderProductHistoryActivity activity;

	OrderProductHistoryLoadMoreListener(final OrderProductHistoryActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		activity.loadAfter = true;
		activity.loadData(false);
	}
}
