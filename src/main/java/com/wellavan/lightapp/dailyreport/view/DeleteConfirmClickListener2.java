/*
 * Asks for confirmation before deleting a report. The dialog is stored on the adapter so its
 * button listener can dismiss it, and that listener reads the report through this object.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.model.ReportItem;

class DeleteConfirmClickListener2 implements View.OnClickListener {
	final DailyReportAdapter owner;
	final ReportItem contact;

	DeleteConfirmClickListener2(DailyReportAdapter owner, ReportItem contact) {
		this.owner = owner;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {

		// Assigning owner.popupDialog replaces any earlier dialog reference held by the adapter.
		owner.popupDialog = new ConfirmDialog(owner.context, owner.context
				.getString(R.string.res_msg_tip), owner.context
				.getString(R.string.daily_del_msg), ConfirmDialog.BUTTON_TYPE,
				new DeleteConfirmButtonListener(this));
		owner.popupDialog.show();
	}

}
