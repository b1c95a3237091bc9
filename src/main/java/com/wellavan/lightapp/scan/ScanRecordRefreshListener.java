/*
 * Reloads records from page 1 on pull-down. Setting hasMore makes the handler replace the list and
 * end the refresh animation.
 */
package com.wellavan.lightapp.scan;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 下拉刷新
 * 
 */
class ScanRecordRefreshListener implements CustomListview.OnRefreshListener {
	final ScanRecordActivity recordActivity;
	
	ScanRecordRefreshListener(ScanRecordActivity recordActivity) {
		this.recordActivity = recordActivity;
	}

	@Override
	public void onRefresh() {
		recordActivity.hasMore = true;
		recordActivity.page = 1;
		recordActivity.loadRecords();
	}

}
