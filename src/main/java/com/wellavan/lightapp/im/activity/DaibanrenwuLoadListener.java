/*
 * Handles the list's load-more request. It pages from the time of the last loaded notice, or ends
 * the load at once when nothing is loaded.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.base.db.imnotice.ImNoticeMessage;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

class DaibanrenwuLoadListener implements CustomListview.OnLoadMoreListener {

	final DaibanrenwuActivity activity;

	DaibanrenwuLoadListener(DaibanrenwuActivity daibanrenwuActivity) {
		activity = daibanrenwuActivity;
	}

	@Override
	public void onLoadMore() {
		// With no notices there is no last time to page from, so the load-more indicator is
		// stopped directly.
		if (activity.notices.size() == 0) {
			activity.listView.onLoadMoreComplete();

		} else {
			activity.isRefresh = false;
			// The last element's time is the cursor handed to loadMore.
			ImNoticeMessage notice = activity.notices.get(activity.notices.size() - 1);
			activity.loadMore(notice.getTime());
		}
	}
}
