/*
 * Stores a customer picked in the selection view in the static SyOrderCart instance, where any
 * later getCustomer call reads it until the cart is cleared.
 */
package com.wellavan.lightapp.syorder;

import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.syorder.view.SyCustomerSelectView;

class CartCustomerSelectListener implements SyCustomerSelectView.OnCustomerSelectListener {
	final SyOrderCartActivity activity;

	CartCustomerSelectListener(SyOrderCartActivity context) {
		activity = context;
	}

	@Override
	public void onCustomerSelected(CustomerInfo customer) {
		SyOrderCart.getInstance().setCustomer(customer);
	}
}
