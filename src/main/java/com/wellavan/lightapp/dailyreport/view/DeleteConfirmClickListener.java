/*
 * Asks the user to confirm deleting the report at a fixed row: a click builds and shows a
 * two-button dialog, and DeleteDialogListener handles the answer.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DeleteConfirmClickListener implements View.OnClickListener {
	final int position;
	final DailyReportAdapter3 owner;

	DeleteConfirmClickListener(DailyReportAdapter3 owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The dialog is kept in owner.loadingDialog because DeleteDialogListener dismisses it
		// through that field.
		owner.loadingDialog = new ConfirmDialog(owner.context, owner.context.getString(R.string.res_msg_tip), owner.context.getString(R.string.daily_del_msg),
				ConfirmDialog.STYLE_TWO_BUTTONS, new DeleteDialogListener(this));
		owner.loadingDialog.show();
	}
}
