/*
 * Handles the buttons of the confirmation dialog that AttentionClickListener opens, reaching the
 * activity through that listener: button1 sends the value "0", and button2 only closes the dialog.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AttentionDialogClickListener implements ConfirmDialog.ButtonClickListener {
	final AttentionClickListener parentListener;

	AttentionDialogClickListener(AttentionClickListener listener) {
		this.parentListener = listener;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			parentListener.activity.attentionDialog.dismiss();
			// The attention button is left disabled here; PersonInfoHandler enables it again when
			// the update response arrives.
			parentListener.activity.updateAttention(parentListener.activity.personId, "0", 0);
			break;
		case R.id.button2:
			parentListener.activity.attentionDialog.dismiss();

			// No request was sent, so this undoes the disable done on tap.
			parentListener.activity.attentionButton.setEnabled(true);

			break;
		default:
			break;
		}
	}
}
