/*
 * Run when the assistant screen returns. It reads the secretary notice record, shows the
 * new-message tip with its unread count when above zero, and then always marks that conversation
 * read.
 */
package com.wellavan.lightapp.im.activity;

import com.wellavan.base.db.imnotice.IMNotice;
import com.wellavan.base.db.imnotice.IMNoticeManager;
import com.wellavan.lightapp.im.ImConstants;

/**
 * Back on the screen: shows how many messages came in unread, then marks them read.
 */
class XiaomishuResumeRunnable implements Runnable {
	final XiaomishuActivity activity;

	XiaomishuResumeRunnable(XiaomishuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		IMNotice notice = IMNoticeManager.getInstance(activity.context).getNoticeById(ImConstants.secretaryId);
		if (notice != null && notice.getUnreadCount() > 0) {
			activity.showNewMsgTips(notice.getUnreadCount());
		}
		// Follows the read of the count, so the tip gets the count from before this reset.
		IMNoticeManager.getInstance(activity.context).setConversationRead(true, ImConstants.secretaryId);
	}
}
