/*
 * Handles the menu button on a comment. If the logged-in user wrote the comment, a bottom action
 * sheet offers a single delete entry handled by DeleteDialogListener2. Otherwise the adapter's
 * shared comment dialog is set to this comment and shown.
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

class ReportMenuClickListener implements View.OnClickListener {
	final DailyReportAdapter owner;
	final CommentInfo item;

	ReportMenuClickListener(DailyReportAdapter owner, CommentInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		String userId = LoginSettings.getInstance().getUserId(owner.context);
		// equals is called on the stored user id, so getUserId must not return null here.
		if (userId.equals(item.userId)) {
			final ActionSheet dialog = new ActionSheet(owner.context);
			String[] itemsid = new String[]{owner.context.getString(R.string.deletes)};
			dialog.setItems(itemsid, new DeleteDialogListener2(this, dialog));
			dialog.showAtLocation(((Activity) owner.context).getWindow().getDecorView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else {
			// Uses the platform FragmentManager, not the support one, for the dialog's show call.
			FragmentManager fmanager = ((Activity) owner.context)
					.getFragmentManager();
			// The comment dialog is a single object on the adapter, so setting the comment before
			// show decides which item it acts on.
			owner.commentSubmitter.setComment(item);
			owner.commentSubmitter.show(fmanager, "custom");
		}
	}
}
