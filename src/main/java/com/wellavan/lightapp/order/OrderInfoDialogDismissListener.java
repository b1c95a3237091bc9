/*
 * Turns the submit button back on when the attached dialog is dismissed, so the form can be
 * submitted again after the dialog closes.
 */
package com.wellavan.lightapp.order;

import android.content.DialogInterface;

class OrderInfoDialogDismissListener implements DialogInterface.OnDismissListener {
	final OrderInfoActivity activity;

	OrderInfoDialogDismissListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.submitButton.setEnabled(true);
	}

}
