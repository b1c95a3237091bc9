/*
 * Pull-down handler for the assistant list: loads the next page through the activity, redraws,
 * then selects a row computed from the list size and the page count.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * Pull-to-refresh loads the next older page, then positions the list near the previous first
 * row.
 */
class XiaomishuRefreshListener implements CustomListview.OnRefreshListener {
	final XiaomishuActivity activity;

	XiaomishuRefreshListener(XiaomishuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadNextPage();
		activity.adapter.notifyDataSetChanged();
		// E.g. 60 notices, one header, no footer, page 2: 60 - 1 + 0 + 1 - 40 = 20. A negative
		// result is clamped to 0 below.
		int position = activity.noticeList.size() - 1
				+ activity.listView.getFooterViewsCount()
				+ activity.listView.getHeaderViewsCount()
				- (activity.page * 20);

		activity.listView.setSelection(position > 0 ? position : 0);
	}
}
