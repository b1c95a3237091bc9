/*
 * On pull-to-refresh in the visit customer picker, sets isRefresh so the result replaces the list,
 * then repeats the search with the current searchText.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 列表刷新监听器。
 *
 */
class VisitRefreshListener implements CustomListview.OnRefreshListener {
	final CMSearchingMultiModeForVisitActivity activity;

	VisitRefreshListener(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.isRefresh = true;
		activity.search(activity.searchText);
	}
}
