/*
 * Dialog dismiss callback that re-enables the sales info activity's save button once the dialog
 * closes, so saving can be retried.
 */
package com.wellavan.lightapp.salesJP;

import android.content.DialogInterface;

class SalesInfoDismissListener implements DialogInterface.OnDismissListener {

	final SalesInfoActivityJP activity;
	
	SalesInfoDismissListener(SalesInfoActivityJP activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.saveButton.setEnabled(true);
	}
}
