/*
 * Load-more adds one to the activity's page and reloads. JqListHandler steps page back if that
 * load fails.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class JqLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CXRecordsListJQActy activity;

	JqLoadMoreListener(CXRecordsListJQActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadData();
	}
}
