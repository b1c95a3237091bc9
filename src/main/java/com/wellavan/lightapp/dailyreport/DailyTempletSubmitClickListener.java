/*
 * Handles the buttons of the submit confirmation dialog on the daily templet screen. Button1
 * closes the dialog, shows a progress message and starts the submit task with the report and
 * attachments captured when the listener was built; button2 only closes the dialog.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.model.DailyReport;

import java.util.ArrayList;

class DailyTempletSubmitClickListener implements ConfirmDialog.ButtonClickListener {
	final NewDailyTempletActivity activity;
	final DailyReport report;
	/**
	 * Raw list passed unchanged to addTask.
	 */
	final ArrayList attachments;

	DailyTempletSubmitClickListener(NewDailyTempletActivity activity, DailyReport report, ArrayList attachments) {
		this.activity = activity;
		this.report = report;
		this.attachments = attachments;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			activity.confirmDialog.dismiss();
			activity.showProgressDialog(activity.getString(R.string.data_submiting));
			// The progress dialog shown just before is dismissed by NewDailyTempletHandler when
			// the submit result arrives.
			activity.addTask(report, attachments);
			break;
		case R.id.button2:
			activity.confirmDialog.dismiss();
			break;

		default:
			break;
		}
	}

}
