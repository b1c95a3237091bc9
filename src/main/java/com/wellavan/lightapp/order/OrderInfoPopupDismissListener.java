/*
 * Turns the submit button back on when the popup closes, matching OrderInfoDialogDismissListener
 * so submission is possible again.
 */
package com.wellavan.lightapp.order;

import android.content.DialogInterface;

class OrderInfoPopupDismissListener implements DialogInterface.OnDismissListener {
	final OrderInfoActivity activity;

	OrderInfoPopupDismissListener(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.submitButton.setEnabled(true);
	}

}
