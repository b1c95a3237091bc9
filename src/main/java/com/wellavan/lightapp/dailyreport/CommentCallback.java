/*
 * Passes a view click from the comment list callbacks to the activity, which shows its copy popup
 * for that view.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ActionCallbacks;

class CommentCallback implements ActionCallbacks.ViewClickListener {
	final ReportWithCommentActivity activity;

	CommentCallback(ReportWithCommentActivity activity) {
		this.activity = activity;
	}

	public void onViewClick(View view) {
		activity.showCopyPopup(view);
	}

}
