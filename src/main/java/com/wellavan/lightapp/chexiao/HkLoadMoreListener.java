/*
 * Load-more adds one to the activity's page and reloads. HkListHandler steps page back if that
 * page fails while rows are shown.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class HkLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CXRecordsListHKActy activity;

	HkLoadMoreListener(CXRecordsListHKActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadData();
	}
}
