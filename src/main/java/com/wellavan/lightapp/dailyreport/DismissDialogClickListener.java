/*
 * Closes the activity's confirm dialog when its button3 is pressed; a click on any other button id
 * leaves the dialog open.
 */
package com.wellavan.lightapp.dailyreport;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DismissDialogClickListener implements ConfirmDialog.ButtonClickListener {
	final NewDailyTempletActivity activity;

	DismissDialogClickListener(NewDailyTempletActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			activity.confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
