/*
 * Load-more adds one to the activity's page and reloads, so loadData fetches the next page.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class ThLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CXRecordsListTHActy activity;

	ThLoadMoreListener(CXRecordsListTHActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadData();
	}
}
