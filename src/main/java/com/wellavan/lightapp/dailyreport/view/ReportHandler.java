/*
 * Handles only message 3, the comment-list reply for ReportListController.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.dailyreport.request.command.CommentListUpdateResponse;
import com.wellavan.lightapp.view.CustomerToast;

/**
 * Replies for the home's comment list (ReportListController): 3 the comments of the user's
 * reports. A failure shows the server's message and ends the refresh.
 */
class ReportHandler extends Handler {
	final ReportListController owner;

	ReportHandler(ReportListController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 3) {
			return;
		}
		CommentListUpdateResponse response = (CommentListUpdateResponse) msg.obj;
		// Success needs a response, arg1 2001 and a non-null comments list.
		if (response != null && msg.arg1 == 2001 && response.comments != null) {
			owner.showComments(response.comments);
		} else {
			// The refresh ends even when obj is null, so the list never stays in its loading
			// state.
			if (response != null) {
				CustomerToast.showToast(owner.activity, response.errorMessage);
			}
			owner.listView.onRefreshComplete("");
		}
	}
}
