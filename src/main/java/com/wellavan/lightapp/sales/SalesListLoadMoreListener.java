/*
 * Passes the custom list view's pull-up load-more callback on to the activity's loadMore method.
 */
package com.wellavan.lightapp.sales;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

//上拉加载更多数据
class SalesListLoadMoreListener implements CustomListview.OnLoadMoreListener {
	final SalesListActivity activity;

	SalesListLoadMoreListener(SalesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMore();
	}
}
