/*
 * Handles taps for the return-goods entry screen with one listener.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 退货录入的返回与保存。
 */
class ReturnGoodsButtonListener implements View.OnClickListener {
	final ProductDetailActivityNewForReturnGoods activity;

	ReturnGoodsButtonListener(ProductDetailActivityNewForReturnGoods activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the back view goes back; every other view this listener is set on saves.
		if (v.getId() == R.id.pdr_tv_back) {
			activity.back();
		} else {
			activity.save();
		}
	}
}
