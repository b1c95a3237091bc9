/*
 * Click listener on the order detail screen that opens DMSCGOrderDetailActivity for the related
 * order, passing orderDetail.cgOrderId under the "orderId" extra.
 */
package com.wellavan.lightapp.dms.caigouruku;

import android.content.Intent;
import android.view.View;

import com.wellavan.lightapp.dms.caigoudingdan.DMSCGOrderDetailActivity;

class OpenOrderDetailClickListener implements View.OnClickListener{

	final DMSCGRKOrderDetailActivity activity;
	
	OpenOrderDetailClickListener(DMSCGRKOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext, DMSCGOrderDetailActivity.class);
		// Reads orderDetail when clicked, so it is meant to be used after the detail has loaded.
		intent.putExtra("orderId", activity.orderDetail.cgOrderId);
		activity.startActivity(intent);
	}

}
