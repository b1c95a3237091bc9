/*
 * Pull-to-refresh callback that resets pageNo to 1 before loadData, so the handler replaces the
 * records instead of appending.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CXRecordsListXSRefreshListener implements CustomListview.OnRefreshListener {

	final CXRecordsListXSActy activity;

	CXRecordsListXSRefreshListener(CXRecordsListXSActy activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.loadData();
	}

}
