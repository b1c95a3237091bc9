/*
 * Back button of the address list: forwards the tap to the activity's back method.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class CustomerAddressBackListener implements View.OnClickListener {
	private final CustomerAddressSelectActivity activity;

	CustomerAddressBackListener(CustomerAddressSelectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.back();
	}
}
