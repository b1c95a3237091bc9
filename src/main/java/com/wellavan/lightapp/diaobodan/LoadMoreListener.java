/*
 * Advances pageIndex and loads that page with the current query. DataHandler appends the results,
 * or steps the index back if the load fails.
 */
package com.wellavan.lightapp.diaobodan;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class LoadMoreListener implements CustomListview.OnLoadMoreListener {
	final DBDListActivity activity;

	LoadMoreListener(DBDListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		++this.activity.pageIndex;
		this.activity.loadList(this.activity.queryParams);
	}
}
