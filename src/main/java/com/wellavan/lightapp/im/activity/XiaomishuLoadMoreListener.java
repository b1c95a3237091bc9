/*
 * On pull-to-refresh, asks the AdminListActivity to load more notices and redraws its list. It
 * then selects a row counted back from the end by page * 20.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class XiaomishuLoadMoreListener implements CustomListview.OnRefreshListener {
	final AdminListActivity activity;

	XiaomishuLoadMoreListener(AdminListActivity adminListActivity) {
		activity = adminListActivity;
	}

	@Override
	public void onRefresh() {
		activity.loadMore();
		activity.adapter.notifyDataSetChanged();
		// Example: 60 notices, page 2 and one header give 60-1+0+1-40 = 20. Values at or below 0
		// select row 0.
		int position = activity.notices.size() - 1
				+ +activity.listView.getFooterViewsCount()
				+ activity.listView.getHeaderViewsCount()
				- (activity.page * 20);

		activity.listView.setSelection(position > 0 ? position : 0);
	}
}
