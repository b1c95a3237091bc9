/*
 * Load-more callback that increments the shared pageNo and calls loadData to fetch the next page.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CXRecordsListZCLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CXRecordsListZCActy activity;

	CXRecordsListZCLoadMoreListener(CXRecordsListZCActy activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.loadData();
	}

}
