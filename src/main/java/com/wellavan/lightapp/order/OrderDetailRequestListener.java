/*
 * Connects a data loader to the order detail screen. Starting a load shows a progress dialog, and
 * any result, whatever its error code, reloads the order detail for the activity's orderId.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class OrderDetailRequestListener implements DataLoader.LoadCallback {

	final OrderDetailActivity detailActivity;
	
	OrderDetailRequestListener(OrderDetailActivity activity) {

		this.detailActivity=activity;
	}

	@Override
	public void onStart() {

		detailActivity.showProgressDialog("");
	}

	@Override
	public void onResult(int errorcode) {

		detailActivity.loadOrderDetail(detailActivity.orderId);
	}

}
