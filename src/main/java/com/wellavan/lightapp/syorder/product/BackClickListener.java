/*
 * Closes the product detail screen on click; overridePendingTransition runs right after finish so
 * that the slide animation applies to this closing.
 */
package com.wellavan.lightapp.syorder.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 返回：关闭商品详情。
 */
class BackClickListener implements View.OnClickListener {
	final SyProductDetailFullActivity activity;

	BackClickListener(SyProductDetailFullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
