/*
 * Load-more adds one to the activity's page and reloads with its records. PdListHandler steps back
 * a failed page when rows are shown.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class PdLoadMoreListener implements CustomListview.OnLoadMoreListener {

	final CXRecordsListPDActy activity;

	PdLoadMoreListener(CXRecordsListPDActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadData(activity.records);
	}
}
