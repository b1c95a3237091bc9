/*
 * Opens the address picker of a CustomerAddressSelectView when tapped, with no editable check.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class CustomerAddressViewClickListener implements android.view.View.OnClickListener{
	private final CustomerAddressSelectView addressView;

	CustomerAddressViewClickListener(CustomerAddressSelectView addressView) {
		super();
		this.addressView = addressView;
	}

	public void onClick(View arg0) {
		addressView.showAddressSelect();
	}
}
