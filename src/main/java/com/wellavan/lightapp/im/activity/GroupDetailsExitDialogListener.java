/*
 * Handles the confirm dialog for leaving a group. Confirm shows a progress message and calls
 * exitGroup with the logged-in user's id; cancel only closes the dialog.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.mainview.LoginSettings;
import com.wellavan.compons.view.ConfirmDialog;

class GroupDetailsExitDialogListener implements ConfirmDialog.ButtonClickListener {
	final GroupDetailsActivity activity;

	GroupDetailsExitDialogListener(GroupDetailsActivity groupDetailsActivity) {
		activity = groupDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			activity.showProgressDialog(activity.getString(R.string.exitting_group));
			// The user id is read from LoginSettings at click time, so the current account is the
			// one passed to exitGroup.
			activity.exitGroup(LoginSettings.getInstance().getUserId(activity.context));
			activity.confirmDialog.dismiss();
			break;
		case R.id.button2:
			activity.confirmDialog.dismiss();
			break;
		}
	}
}
