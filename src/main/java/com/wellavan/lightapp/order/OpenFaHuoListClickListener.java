/*
 * On click, starts FaHuoListActivity with the current order's id under the "orderId" extra.
 * orderDetail is read at click time, so it must be set before any click.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.view.View;

class OpenFaHuoListClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OpenFaHuoListClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, FaHuoListActivity.class);
		intent.putExtra("orderId", activity.orderDetail.orderId);
		activity.startActivity(intent);
	}
}
