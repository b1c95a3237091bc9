/*
 * Handles the submit confirmation dialog. Button1 dismisses it, shows a submitting progress dialog
 * and calls activity.submitReport with the draft and image list captured at construction. Button2
 * dismisses it and re-enables the submit button.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.dailyreport.model.ReportDraft;

import java.util.ArrayList;

class SubmitDialogClickListener implements ConfirmDialog.ButtonClickListener {

	SubmitDialogClickListener(NewDailyReportActivity activity,
			 ReportDraft reportInfo,
			 ArrayList imageList) {
		this.activity = activity;
		this.reportInfo = reportInfo;
		this.imageList = imageList;
	}

	final NewDailyReportActivity activity;
	final ReportDraft reportInfo;
	final ArrayList imageList;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1: {
			activity.confirmDialog.dismiss();
			activity.showProgressDialog(activity
					.getString(R.string.data_submiting));
			activity.submitReport(reportInfo, imageList);
			
		}
			break;
		case R.id.button2: {
			activity.confirmDialog.dismiss();
		    // Cancelling re-enables the submit button. On the submit path its state is left to the
		    // result handling, which re-enables it only on failure.
		    activity.submitButton.setEnabled(true);
		}
			break;
		}
	}
}
