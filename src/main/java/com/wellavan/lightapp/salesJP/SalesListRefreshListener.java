/*
 * Implements the list's load-more callback and fetches the next page through loadMore.
 */
package com.wellavan.lightapp.salesJP;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class SalesListRefreshListener implements CustomListview.OnLoadMoreListener {

	final SalesListActivityJP activity;
	
	SalesListRefreshListener(SalesListActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.loadMore();
	}

}
