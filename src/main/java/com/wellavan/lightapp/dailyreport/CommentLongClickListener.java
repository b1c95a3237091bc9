/*
 * Shows the activity's copy popup for a long-pressed comment view.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

class CommentLongClickListener implements View.OnLongClickListener {
	final ReportWithCommentActivity activity;

	CommentLongClickListener(ReportWithCommentActivity activity) {
		this.activity = activity;
	}

	public boolean onLongClick(View view) {
		activity.showCopyPopup(view);
		// Returning false reports the long press as not consumed.
		return false;
	}

}
