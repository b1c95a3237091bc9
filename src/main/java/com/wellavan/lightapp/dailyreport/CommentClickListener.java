/*
 * Opens the activity's comment dialog for the list item an action was fired on: the attached
 * object becomes the dialog's data, and then the dialog is shown under the tag "custom".
 */
package com.wellavan.lightapp.dailyreport;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.wellavan.lightapp.dailyreport.model.ActionCallbacks;

class CommentClickListener implements ActionCallbacks.ActionClickListener {
	final ReportWithCommentActivity activity;

	CommentClickListener(ReportWithCommentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view, Object attach) {
		// mContext must be an Activity instance or this cast throws.
		FragmentManager fm = ((Activity) activity.mContext)
				.getFragmentManager();
		activity.commentDialog.setData(attach);
		activity.commentDialog.show(fm, "custom");
	}

}
