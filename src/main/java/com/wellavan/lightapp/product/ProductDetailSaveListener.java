/*
 * Handles the product detail's two buttons. The back view id calls back(), and any other view it
 * is attached to calls save().
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 商品详情的返回与保存：返回直接关闭，保存写回购物车行。
 */
class ProductDetailSaveListener implements View.OnClickListener {
	final ProductDetailActivityNew activity;

	ProductDetailSaveListener(ProductDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pdn_tv_back) {
			activity.back();
		} else {
			activity.save();
		}
	}
}
