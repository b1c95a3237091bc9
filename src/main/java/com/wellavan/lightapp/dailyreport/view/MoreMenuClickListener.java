/*
 * Handles the more button on one comment: the comment's author gets an action sheet with a single
 * delete item, and anyone else gets the adapter's comment dialog bound to this comment.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.Gravity;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.lightapp.dailyreport.model.CommentInfo;
import com.wellavan.lightapp.view.ActionSheet;

class MoreMenuClickListener implements View.OnClickListener {
	final CommentInfo item;
	final DailyReportAdapter3 owner;

	MoreMenuClickListener(DailyReportAdapter3 owner, CommentInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String loginid = LoginSettings.getInstance().getUserId(owner.context);
		// Compares the signed-in user id with the comment's userId to decide which path to take.
		if (loginid.equals(item.userId)) {
			final ActionSheet actionSheet = new ActionSheet(owner.context);
			actionSheet.setItems(new String[] { owner.context.getString(R.string.deletes) }, new MoreMenuCallback(this, actionSheet));
			actionSheet.setItemTextColor("#FE3824");
			actionSheet.showAtLocation(((Activity) owner.context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			FragmentManager fm = ((Activity) owner.context).getFragmentManager();
			// The shared commentManager is rebound to this comment each time before it is shown.
			owner.commentManager.setData(item);
			owner.commentManager.show(fm, "custom");
		}
	}
}
