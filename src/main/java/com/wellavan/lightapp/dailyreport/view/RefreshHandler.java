/*
 * Handles DailyReportAdapter3's row-action results on the thread that built it. obj holds a
 * BlogResponse, arg1 a status and what the action. Only arg1 2001 with code "1" counts as success;
 * anything else toasts errorMessage. Success updates supportsMap, likedMap, reports or
 * commentsMap, then calls notifyDataSetChanged.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.dailyreport.request.command.BlogResponse;
import com.wellavan.lightapp.dailyreport.request.command.CommentStatusResponse;
import com.wellavan.lightapp.dailyreport.request.command.SetBlogStatusResponse;
import com.wellavan.lightapp.dailyreport.request.command.SupportBlogResponse;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.dailyreport.model.ReportLiker;
import com.wellavan.base.login.mainview.UserSession;
import com.wellavan.lightapp.view.CustomerToast;

import java.util.ArrayList;

/**
 * Replies to DailyReportAdapter3's row actions: 7 a like turned on or off, 8 a report deleted,
 * 17 a comment deleted. A failure shows the server's message.
 */
class RefreshHandler extends Handler {
	final DailyReportAdapter3 owner;

	RefreshHandler(DailyReportAdapter3 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		BlogResponse response = (BlogResponse) msg.obj;
		// A null response is dropped without a toast.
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
			// A copy of the likers, so the map entry does not share the response's list.
			owner.supportsMap.put(support.blogId, new ArrayList<ReportLiker>(support.likers));
			String me = UserSession.getInstance().getStaffId(owner.context);
			boolean liked = false;
			for (ReportLiker liker : support.likers) {
				// liked is true if any liker is the current staff; likedMap then holds "1" for the
				// report, or loses its entry.
				liked |= liker.id.equals(me);
			}
			if (liked) {
				owner.likedMap.put(support.blogId, "1");
			} else {
				owner.likedMap.remove(support.blogId);
			}
			owner.notifyDataSetChanged();
			break;
		}
		case 8: {
			String blogId = ((SetBlogStatusResponse) response).blogId;
			// The backward walk keeps unvisited indices from shifting on removal, and every report
			// with the id is removed.
			for (int i = owner.reports.size() - 1; i >= 0; i--) {
				if (blogId.equals(owner.reports.get(i).id)) {
					owner.reports.remove(i);
				}
			}
			owner.notifyDataSetChanged();
			break;
		}
		case 17: {
			String commentId = ((CommentStatusResponse) response).commentId;
			// The response gives only the comment id, so it is searched for in every report's
			// list; a null id removes nothing.
			for (ArrayList<CommentInfo> comments : owner.commentsMap.values()) {
				for (int i = comments.size() - 1; i >= 0; i--) {
					if (commentId != null && commentId.equals(comments.get(i).id)) {
						comments.remove(i);
					}
				}
			}
			owner.notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}
}
