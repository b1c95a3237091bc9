/*
 * Pull-to-refresh sets the activity's page to 1 before reloading, so the first page is fetched
 * again.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ThRefreshListener implements CustomListview.OnRefreshListener {

	final CXRecordsListTHActy activity;

	ThRefreshListener(CXRecordsListTHActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadData();
	}
}
