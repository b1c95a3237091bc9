/*
 * Pull-to-refresh sets page to 1 and reloads, so HkListHandler replaces records with the first
 * page.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class HkRefreshListener implements CustomListview.OnRefreshListener {

	final CXRecordsListHKActy activity;

	HkRefreshListener(CXRecordsListHKActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadData();
	}
}
