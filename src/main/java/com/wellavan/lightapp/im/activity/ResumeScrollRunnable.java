/*
 * Run on return to the admin-assistant list: reads the assistant's notice record, shows the unread
 * button with its count when above zero, then always marks that conversation read.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.base.db.imnotice.IMNotice;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.lightapp.im.ImConstants;

/**
 * On return to the admin-assistant list: offers the unread count as a button, then marks the
 * conversation read.
 */
class ResumeScrollRunnable implements Runnable {
	final AdminListActivity activity;

	ResumeScrollRunnable(AdminListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IMNotice notice = IMNoticeManager.getInstance(activity.context).getNoticeById(ImConstants.assistantId);
		if (notice != null && notice.getUnreadCount() > 0) {
			activity.showUnreadButton(notice.getUnreadCount());
		}
		// Runs after the count is read, so the button gets the count from before this reset.
		IMNoticeManager.getInstance(activity.context).setConversationRead(true, ImConstants.assistantId);
	}
}
