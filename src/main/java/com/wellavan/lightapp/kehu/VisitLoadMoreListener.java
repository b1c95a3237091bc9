/*
 * Loads the next page of the visit customer picker when the list asks for more rows.
 */
package com.wellavan.lightapp.kehu;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * 列表加载更多监听器。
 *
 */
class VisitLoadMoreListener implements CustomListview.OnLoadMoreListener {
	final CMSearchingMultiModeForVisitActivity activity;

	VisitLoadMoreListener(CMSearchingMultiModeForVisitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.currentPage++;
		// isRefresh false makes VisitSearchResultHandler append this page instead of replacing the
		// list.
		activity.isRefresh = false;
		activity.loadPage(activity.currentPage);
	}
}
