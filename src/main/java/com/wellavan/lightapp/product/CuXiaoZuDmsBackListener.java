/*
 * Back button handler of CuXiaoZuDetailDMSActivity; it only calls the activity's back().
 */
package com.wellavan.lightapp.product;

import android.view.View;

class CuXiaoZuDmsBackListener implements View.OnClickListener {
	final CuXiaoZuDetailDMSActivity activity;

	CuXiaoZuDmsBackListener(CuXiaoZuDetailDMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
