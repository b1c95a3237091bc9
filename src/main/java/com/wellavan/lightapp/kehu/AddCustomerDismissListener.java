/*
 * Re-enables the add-customer activity's save button whenever the dialog this listener is attached
 * to is dismissed, by any route.
 */
package com.wellavan.lightapp.kehu;

import android.content.DialogInterface;

class AddCustomerDismissListener implements DialogInterface.OnDismissListener {
	final CMAddCustomerActivity activity;

 AddCustomerDismissListener(CMAddCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.saveButton.setEnabled(true);
	}
}
