/*
 * Handles the success dialog's view button. It dismisses the dialog, opens SalesDetailActivity for
 * the sales number just saved, then finishes the submitting activity through its finish(boolean)
 * overload.
 */
package com.wellavan.lightapp.sales;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class DetailNavigateClickListener implements View.OnClickListener {
	final SubmitResultHandler submitHandler;
	final Dialog dialog;

	DetailNavigateClickListener(SubmitResultHandler handler, Dialog dialog) {
		this.submitHandler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(submitHandler.activity.mContext, SalesDetailActivity.class);
		intent.putExtra("isFromPush", true);
		// salesNo is set on the activity by SubmitResultHandler before this dialog is shown.
		intent.putExtra("salesNo", submitHandler.activity.salesNo);
		submitHandler.activity.startActivity(intent);

		submitHandler.activity.finish(false);
	}
}
