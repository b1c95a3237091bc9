/*
 * Routes clicks on the inventory-count entry screen to its activity: the back view calls back(),
 * and any other view this listener is set on calls save().
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 盘点录入的返回与保存。
 */
class PanDianButtonListener implements View.OnClickListener {
	final ProductDetailActivityNewPanDian activity;

	PanDianButtonListener(ProductDetailActivityNewPanDian activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pdp_tv_back) {
			activity.back();
		} else {
			activity.save();
		}
	}
}
