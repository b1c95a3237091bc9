/*
 * Builds and shows, on the UI thread, a confirm dialog with the tip title and the expired-token
 * exception's message, stored in the app-wide loadingDialog so a later expiry can find it already
 * showing.
 */
package com.wellavan.compons.http;

import android.app.Activity;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ShowExpiredDialogTask implements Runnable {
	final TokenExpiredException exception;
	final Activity activity;

	ShowExpiredDialogTask(TokenExpiredException exception, Activity activity) {
		this.exception = exception;
		this.activity = activity;
	}

	@Override
	public void run() {
		ExmobiApp.loadingDialog = new ConfirmDialog(activity,
				activity.getString(R.string.res_msg_tip),
				exception.message, ConfirmDialog.DEFAULT_TYPE, new ExpiredDialogClickListener(this));
		ExmobiApp.loadingDialog.setCancelableFlag(true);
		ExmobiApp.loadingDialog.show();
	}
}
