/*
 * Remark-popup confirm handler that writes the entered text into the order's address, then passes
 * the whole order to saveAddress.
 */
package com.wellavan.lightapp.order;

class OrderDetailAddressListener implements CancelOrderPopup.OnRemarkConfirmListener {
	final OrderDetailActivity activity;

	OrderDetailAddressListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(String inputTxt) {
		activity.orderDetail.address = inputTxt;
		activity.saveAddress(activity.orderDetail);
	}
}
