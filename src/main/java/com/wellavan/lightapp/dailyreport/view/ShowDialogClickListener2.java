/*
 * Shows the adapter's shared comment dialog aimed at one comment, using the activity's platform
 * FragmentManager and the tag "custom". Unlike SelectDialogClickListener, it leaves the adapter's
 * position unchanged.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.View;

import com.wellavan.lightapp.dailyreport.model.CommentInfo;

class ShowDialogClickListener2 implements View.OnClickListener {
	final DailyReportAdapter owner;
	final CommentInfo item;

	ShowDialogClickListener2(DailyReportAdapter owner, CommentInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fmanager = ((Activity) owner.context).getFragmentManager();
		owner.commentSubmitter.setComment(item);
		owner.commentSubmitter.show(fmanager, "custom");
	}
}
