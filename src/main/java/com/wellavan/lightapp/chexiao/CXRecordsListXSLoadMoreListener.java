/*
 * Load-more callback that increments the shared pageNo before loadData, so the request asks for
 * the next page.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CXRecordsListXSLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CXRecordsListXSActy activity;

	CXRecordsListXSLoadMoreListener(CXRecordsListXSActy activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.loadData();
	}

}
