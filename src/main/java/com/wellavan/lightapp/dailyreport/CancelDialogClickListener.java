/*
 * Handles taps on the buttons of the daily report activity's confirm dialog. Only the button with
 * id button3 reacts, by dismissing the dialog held in the activity's confirmDialog field.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CancelDialogClickListener implements ConfirmDialog.ButtonClickListener {

	CancelDialogClickListener(NewDailyReportActivity activity) {
		this.activity = activity;
	}

	final NewDailyReportActivity activity;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3: {
			activity.confirmDialog.dismiss();
		}
			break;
		}
	}
}
