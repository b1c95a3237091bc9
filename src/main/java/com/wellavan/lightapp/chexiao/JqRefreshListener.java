/*
 * Pull-to-refresh sets page to 1 and reloads, so JqListHandler replaces records with the first
 * page.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class JqRefreshListener implements CustomListview.OnRefreshListener {

	final CXRecordsListJQActy activity;

	JqRefreshListener(CXRecordsListJQActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadData();
	}
}
