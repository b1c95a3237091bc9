/*
 * On click, starts OrderQianShouPingJiaDetailActivity with the current order's qianShouPingJia
 * under the "qianShouPingJia" extra. That screen reads the extra back as an OrderInfo and goes
 * back at once when it is null.
 */
package com.wellavan.lightapp.order;

import android.content.Intent;
import android.view.View;

class OpenPingJiaClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OpenPingJiaClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.mContext,
				OrderQianShouPingJiaDetailActivity.class);
		intent.putExtra("qianShouPingJia", activity.orderDetail.qianShouPingJia);
		activity.startActivity(intent);
	}
}
