/*
 * Dismiss listener that enables the activity's submit button again, so closing the dialog lets the
 * user submit once more.
 */
package com.wellavan.lightapp.sales;

import android.content.DialogInterface;

class ReenableOnDismissListener implements DialogInterface.OnDismissListener {
	final SalesInfoActivity activity;

	ReenableOnDismissListener(SalesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.submitButton.setEnabled(true);
	}
}
