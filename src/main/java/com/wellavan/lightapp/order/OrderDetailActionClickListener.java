/*
 * Sends a click on the order detail's action control to the activity's confirmation dialog, so the
 * action waits until the user confirms it.
 */
package com.wellavan.lightapp.order;

import android.view.View;

class OrderDetailActionClickListener implements View.OnClickListener {

	final OrderDetailActivity detailActivity;
	
	OrderDetailActionClickListener(OrderDetailActivity activity) {

		this.detailActivity=activity;
	}
	
	@Override
	public void onClick(View v) {

		detailActivity.confirmDialog.showConfirm();
	}

	
}
