/*
 * Asks for the next page of records when the list is pulled up. Clearing hasMore first makes the
 * handler append that page instead of replacing the list.
 */
package com.wellavan.lightapp.scan;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 上拉加载
 * 
 */
class ScanRecordLoadMoreListener implements CustomListview.OnLoadMoreListener {
	final ScanRecordActivity recordActivity;

	ScanRecordLoadMoreListener(ScanRecordActivity recordActivity) {
		this.recordActivity = recordActivity;
	}

	@Override
	public void onLoadMore() {
		recordActivity.hasMore = false;
		recordActivity.page += 1;
		recordActivity.loadRecords();
	}

}
