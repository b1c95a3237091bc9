/*
 * Scroll hook for the assistant list. While the new-message button is visible and tagged, it works
 * out the row of the oldest unread message from the tag's count and hides the button once the
 * first visible row reaches it.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;
import android.widget.AbsListView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dailyreport.view.CustomListview;

/**
 * The new-message button goes once the oldest unread message has been scrolled into view. The
 * button's tag holds the unread count.
 */
class XiaomishuScrollListener extends CustomListview.CustomListviewScrollListener {
	final XiaomishuActivity activity;

	XiaomishuScrollListener(XiaomishuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (activity.unreadButton.getVisibility() != View.VISIBLE || activity.unreadButton.getTag() == null) {
			return;
		}
		// The tag is read as text; anything that isn't a number counts as 0.
		int unreadCount = CommonUtils.parseIntOr(String.valueOf(activity.unreadButton.getTag()), 0);
		// E.g. 30 notices, 5 unread and one header give 26; the button goes once firstVisibleItem
		// is 26 or less.
		int firstUnread = activity.noticeList.size() - unreadCount + activity.listView.getHeaderViewsCount();
		if (firstVisibleItem <= firstUnread) {
			activity.hideNewMsgTips();
		}
	}
}
