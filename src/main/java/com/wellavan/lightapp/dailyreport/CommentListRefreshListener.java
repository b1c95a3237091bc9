/*
 * Refresh handler for the comment list: it loads another page only while the activity's hasMore
 * flag is true, and otherwise the refresh does nothing.
 */
package com.wellavan.lightapp.dailyreport;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class CommentListRefreshListener implements CustomListview.OnRefreshListener {
	final ReportWithCommentActivity activity;

	CommentListRefreshListener(ReportWithCommentActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		if (activity.hasMore) {
			activity.loadMore();
		}
	}

}
