/*
 * Handles, on the thread that built it, the results of row actions from DailyReportAdapter. Each
 * message carries a BlogResponse in obj, a status in arg1 and the action in what. Only arg1 2001
 * with code "1" counts as success; anything else toasts errorMessage and changes nothing. On
 * success it updates the adapter's supports, likes or items, then calls notifyDataSetChanged so
 * the rows redraw.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.dailyreport.model.DailySupport;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.lightapp.dailyreport.request.command.BlogResponse;
import com.wellavan.lightapp.dailyreport.request.command.SetBlogStatusResponse;
import com.wellavan.lightapp.dailyreport.request.command.SupportBlogResponse;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

/**
 * Replies to the home list's row actions: 7 a like turned on or off (the likers come back), 8 a
 * report deleted, 17 a comment deleted. A failure shows the server's message.
 */
class DataHandler extends Handler {
	final DailyReportAdapter owner;

	DataHandler(DailyReportAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj is dropped silently, with no toast.
		BlogResponse response = (BlogResponse) msg.obj;
		if (response == null) {
			return;
		}
		if (msg.arg1 != 2001 || !"1".equals(response.code)) {
			CustomerToast.showToast(owner.context, response.errorMessage);
			return;
		}
		switch (msg.what) {
		case 7: {
			SupportBlogResponse support = (SupportBlogResponse) response;
			ArrayList<DailySupport> supports = new ArrayList<DailySupport>();
			boolean liked = false;
			// The current user's staff id; if any returned liker has it, the user's own like
			// counts as on.
			String me = com.wellavan.base.login.mainview.UserSession.getInstance().getStaffId(owner.context);
			for (ReportLiker liker : support.likers) {
				DailySupport s = new DailySupport();
				s.tweetId = support.blogId;
				s.staffId = liker.id;
				s.staffName = liker.name;
				supports.add(s);
				// |= keeps liked true once one match is found; an empty likers list stores an
				// empty supports entry and clears the like.
				liked |= liker.id.equals(me);
			}
			owner.supports.put(support.blogId, supports);
			if (liked) {
				owner.likes.put(support.blogId, "1");
			} else {
				owner.likes.remove(support.blogId);
			}
			owner.notifyDataSetChanged();
			break;
		}
		case 8: {
			String blogId = ((SetBlogStatusResponse) response).blogId;
			// Walking from the end keeps lower indices valid while removing, and every item with
			// that report id goes, not just the first.
			for (int i = owner.items.size() - 1; i >= 0; i--) {
				Object item = owner.items.get(i);
				if (item instanceof com.wellavan.lightapp.dailyreport.model.ReportItem
						&& blogId.equals(((com.wellavan.lightapp.dailyreport.model.ReportItem) item).id)) {
					owner.items.remove(i);
				}
			}
			owner.notifyDataSetChanged();
			break;
		}
		// Only redraws; no comment data is changed here.
		case 17:
			owner.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
