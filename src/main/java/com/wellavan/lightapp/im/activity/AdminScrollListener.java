/*
 * Scroll listener for the admin notice list that hides the unread button once the list reaches the
 * first unread notice.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;
import android.widget.AbsListView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * Hides the new-message button once the first unread notice has been scrolled into view.
 */
class AdminScrollListener extends CustomListview.CustomListviewScrollListener {
	final AdminListActivity activity;

	AdminScrollListener(AdminListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Works only while the button is shown and carries a tag, which holds the unread count.
		if (activity.unreadButton.getVisibility() != View.VISIBLE || activity.unreadButton.getTag() == null) {
			return;
		}
		int unreadCount = CommonUtils.parseIntOr(String.valueOf(activity.unreadButton.getTag()), 0);
		// Unread notices are the last rows, shifted by header rows: 50 notices, 5 unread and 1
		// header give 46, so the button hides once the top row is 46 or less.
		int firstUnread = activity.notices.size() - unreadCount + activity.listView.getHeaderViewsCount();
		if (firstVisibleItem <= firstUnread) {
			activity.hideUnreadButton();
		}
	}
}
