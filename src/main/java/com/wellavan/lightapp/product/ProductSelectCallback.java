/*
 * Data-state listener for the product select screen. It switches the shared ProductSelectManager
 * to multi-select once loading succeeds, and ignores start, error and finish.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.product.listener.DataStateListener;

class ProductSelectCallback implements DataStateListener {
	final ProductSelectActivityNew activity;

	ProductSelectCallback(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object object) {
		ProductSelectManager.getInstance().setMultiSelect(true);
	}

	@Override
	public void onError() {
	}

	@Override
	public void onFinish() {
	}
}
