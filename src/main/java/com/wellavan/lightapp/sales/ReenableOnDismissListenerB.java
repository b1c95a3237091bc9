/*
 * Turns the activity's submit button back on whenever the dialog it is attached to is dismissed,
 * allowing another submission.
 */
package com.wellavan.lightapp.sales;

import android.content.DialogInterface;

class ReenableOnDismissListenerB implements DialogInterface.OnDismissListener {
	final SalesInfoActivity activity;

	ReenableOnDismissListenerB(SalesInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.submitButton.setEnabled(true);
	}
}
