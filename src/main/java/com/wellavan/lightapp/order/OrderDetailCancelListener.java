/*
 * Writes the popup text into the order's cancelRemark before handing the same order object to
 * cancelOrder, which therefore sees the new remark.
 */
package com.wellavan.lightapp.order;

class OrderDetailCancelListener implements CancelOrderPopup.OnRemarkConfirmListener {
	final OrderDetailActivity activity;

	OrderDetailCancelListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(String inputTxt) {
		activity.orderDetail.cancelRemark = inputTxt;
		activity.cancelOrder(activity.orderDetail);
	}
}
