/*
 * Recomputes the activity's displayed total whenever the cart adapter reports that its product
 * data changed.
 */
package com.wellavan.lightapp.syorder;

import com.wellavan.lightapp.syorder.product.adapter.CartAdapter;

class CartProductListener implements CartAdapter.OnDataChangedListener {
	final SyOrderCartActivity activity;

	CartProductListener(SyOrderCartActivity context) {
		activity = context;
	}

	@Override
	public void onDataChanged() {
		activity.refreshTotal();
	}
}
