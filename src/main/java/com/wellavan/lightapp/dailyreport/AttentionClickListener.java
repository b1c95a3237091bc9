/*
 * Handles a tap on the person-info screen's attention button. When the activity's isAttentioned
 * flag is already set, it asks for confirmation in a two-button dialog before anything is sent.
 * Otherwise it requests the change at once with the value "1".
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AttentionClickListener implements View.OnClickListener {
	final NewPersonInfoActivity activity;

	AttentionClickListener(NewPersonInfoActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The button stays disabled until the response handler or the dialog's cancel button
		// enables it again, which blocks repeated taps while a request or dialog is pending.
		activity.attentionButton.setEnabled(false);
		if (activity.isAttentioned) {
			activity.attentionDialog = new ConfirmDialog(
					activity.context,
					activity.context
							.getString(R.string.res_msg_tip),
							activity.context.getString(R.string.daily_atte_hint8),
					ConfirmDialog.STYLE_TWO_BUTTONS,
					new AttentionDialogClickListener(this));
			activity.attentionDialog.setConfirmText(activity.getString(R.string.daily_atte_cancel));
			activity.attentionDialog.show();

		} else {
			activity.updateAttention(activity.personId, "1", 0);

		}
	}
}
