/*
 * Handles the buttons of the clear-history confirm dialog. It reaches the activity through the
 * GroupDetailsClearListener that created it.
 */
package com.wellavan.lightapp.im.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class GroupDetailsClearDialogListener implements ConfirmDialog.ButtonClickListener {
	final GroupDetailsClearListener listener;

	GroupDetailsClearDialogListener(GroupDetailsClearListener clearListener) {
		listener = clearListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm shows the progress dialog before clearRecords starts, then closes the confirm
		// dialog.
		case R.id.button1:
			listener.activity.showProgressDialog(listener.activity
					.getString(R.string.clearing_group_records));
			listener.activity.clearRecords();
			listener.activity.confirmDialog.dismiss();
			break;
		// Cancel only closes the dialog.
		case R.id.button2:
			listener.activity.confirmDialog.dismiss();
			break;
		}
	}
}
