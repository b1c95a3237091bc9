/*
 * Opens a two-button dialog asking whether to clear the group's chat records. The dialog is stored
 * on the activity so that its button listener can dismiss it.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class GroupDetailsClearListener implements View.OnClickListener {
	final GroupDetailsActivity activity;

	GroupDetailsClearListener(GroupDetailsActivity groupDetailsActivity) {
		activity = groupDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new dialog and replaces the activity's confirmDialog reference.
		activity.confirmDialog = new ConfirmDialog(activity,
				activity.context.getString(R.string.clear_records_tips),
				activity.context.getString(R.string.clear_group_records_ask),
				ConfirmDialog.TYPE_TWO_BUTTONS,
				new GroupDetailsClearDialogListener(this));
		activity.confirmDialog.show();
	}
}
