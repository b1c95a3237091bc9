/*
 * Pull-to-refresh callback that resets pageNo to 1 and reloads, so the handler clears the old
 * rows.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CXRecordsListZCRefreshListener implements CustomListview.OnRefreshListener {

	final CXRecordsListZCActy activity;

	CXRecordsListZCRefreshListener(CXRecordsListZCActy activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageNo = 1;
		activity.loadData();
	}

}
