/*
 * Routes the custom list view's pull-down refresh callback to the same refresh method that
 * SalesListRefreshClickListener calls.
 */
package com.wellavan.lightapp.sales;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

//下拉刷新
class SalesListRefreshListener implements CustomListview.OnRefreshListener {
	final SalesListActivity activity;

	SalesListRefreshListener(SalesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.refresh();
	}
}
