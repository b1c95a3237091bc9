/*
 * Pull-to-refresh sets page to 1 and reloads with the activity's records, so PdListHandler clears
 * items before adding the result.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class PdRefreshListener implements CustomListview.OnRefreshListener {

	final CXRecordsListPDActy activity;

	PdRefreshListener(CXRecordsListPDActy mActivity) {
		activity = mActivity;
	}

	@Override
	public void onRefresh() {
		activity.page = 1;
		activity.loadData(activity.records);
	}
}
