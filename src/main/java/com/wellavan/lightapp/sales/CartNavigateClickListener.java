/*
 * Handles the success dialog's continue button by dismissing the dialog, opening SalesCartActivity
 * and finishing the submitting activity.
 */
package com.wellavan.lightapp.sales;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class CartNavigateClickListener implements View.OnClickListener {
	final SubmitResultHandler submitHandler;
	final Dialog dialog;

	CartNavigateClickListener(SubmitResultHandler handler, Dialog dialog) {
		this.submitHandler = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before finish so the dialog is not left attached to an activity that is
		// finishing.
		dialog.dismiss();
		Intent intent = new Intent(submitHandler.activity.mContext, SalesCartActivity.class);
		submitHandler.activity.startActivity(intent);
		submitHandler.activity.finish();
	}
}
