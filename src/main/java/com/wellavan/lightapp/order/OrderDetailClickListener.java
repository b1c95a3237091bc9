/*
 * Opens the order detail's more menu on any click of the view this listener is attached to.
 */
package com.wellavan.lightapp.order;

import android.view.View;

class OrderDetailClickListener implements View.OnClickListener {

	final OrderDetailActivity detailActivity;
	
	OrderDetailClickListener(OrderDetailActivity activity) {

		this.detailActivity=activity;
	}
	
	@Override
	public void onClick(View v) {

		detailActivity.showMoreMenu();
	}

	
}
