/*
 * Writes the popup text into the order's auditRemark before handing the same order object to
 * auditOrder, which therefore sees the new remark.
 */
package com.wellavan.lightapp.order;

class OrderDetailAuditListener implements CancelOrderPopup.OnRemarkConfirmListener {
	final OrderDetailActivity activity;

	OrderDetailAuditListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(String inputTxt) {
		activity.orderDetail.auditRemark = inputTxt;
		activity.auditOrder(activity.orderDetail);
	}
}
