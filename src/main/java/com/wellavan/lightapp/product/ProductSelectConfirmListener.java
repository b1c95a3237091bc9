/*
 * Relays a tap on the confirm button to the product picker, which returns the cart's products.
 */
package com.wellavan.lightapp.product;

import android.view.View;

/**
 * 确定：带回购物车里的商品。
 */
class ProductSelectConfirmListener implements View.OnClickListener {
	/**
	 * The picker activity that does the confirming; the listener keeps no other state.
	 */
	final ProductSelectActivityNew activity;

	ProductSelectConfirmListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmSelection();
	}
}
