/*
 * Handles the confirm dialog for dissolving a group. Confirm shows a progress message and calls
 * dissolveGroup; cancel only closes the dialog.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class GroupDetailsDissolveDialogListener implements ConfirmDialog.ButtonClickListener {
	final GroupDetailsActivity activity;

	GroupDetailsDissolveDialogListener(GroupDetailsActivity groupDetailsActivity) {
		activity = groupDetailsActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The progress dialog is shown before dissolveGroup is called. The confirm dialog is
			// closed at the end of both branches.
			activity.showProgressDialog(activity.getString(R.string.dissolving_group));
			activity.dissolveGroup();
			activity.confirmDialog.dismiss();
			break;
		case R.id.button2:
			activity.confirmDialog.dismiss();
			break;
		}
	}
}
