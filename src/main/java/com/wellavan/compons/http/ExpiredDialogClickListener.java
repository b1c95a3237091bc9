/*
 * Handles clicks on the token-expired dialog: button3 dismisses and clears the app-wide
 * loadingDialog, then calls LoginUtils.finishAllActivitiesExceptLogin; other views do nothing.
 */
package com.wellavan.compons.http;

import android.view.View;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.login.util.LoginUtils;
import com.wellavan.compons.view.ConfirmDialog;

class ExpiredDialogClickListener implements
		ConfirmDialog.ButtonClickListener {
	final ShowExpiredDialogTask parentTask;

	ExpiredDialogClickListener(ShowExpiredDialogTask showExpiredDialogTask) {
		this.parentTask = showExpiredDialogTask;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button3:
				ExmobiApp.loadingDialog.dismiss();
				// Other code, such as TokenExpiredException, checks loadingDialog for null before
				// using it.
				ExmobiApp.loadingDialog = null;
				LoginUtils.finishAllActivitiesExceptLogin();
				break;
			default:
				break;
		}
	}
}
