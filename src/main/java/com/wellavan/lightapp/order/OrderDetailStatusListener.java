/*
 * Applies a confirmed remark. The text from the remark dialog is written into the activity's
 * current order detail, which is then passed to updateOrder.
 */
package com.wellavan.lightapp.order;

class OrderDetailStatusListener implements RemarkDialog.OnRemarkConfirmListener {

	final OrderDetailActivity detailActivity;
	
	OrderDetailStatusListener(OrderDetailActivity activity) {

		this.detailActivity=activity;
	}
	
	@Override
	public void onConfirm(String result) {

		// The order detail must already be loaded; a null orderDetail would throw here.
		detailActivity.orderDetail.remark = result;
		detailActivity.updateOrder(detailActivity.orderDetail);
	}

}
