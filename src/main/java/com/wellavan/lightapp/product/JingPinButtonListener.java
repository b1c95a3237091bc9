/*
 * Click handler shared by the back and save buttons of the 竞品 screen. Any view other than the back
 * view triggers save.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 竞品录入的返回与保存。
 */
class JingPinButtonListener implements View.OnClickListener {
	final ProductDetailActivityNewJingPinShangBao activity;

	JingPinButtonListener(ProductDetailActivityNewJingPinShangBao activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.jpd_tv_back) {
			activity.back();
		} else {
			activity.save();
		}
	}
}
