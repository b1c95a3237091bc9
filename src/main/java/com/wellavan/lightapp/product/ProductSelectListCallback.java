/*
 * Relays product-list events on the product select screen to static helpers of
 * ProductSelectActivityNew. Counts update the OK button, and each loaded record is passed to
 * onProductChanged.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

class ProductSelectListCallback implements ProductLoadCallback {
	final ProductSelectActivityNew activity;

	ProductSelectListCallback(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onCountChanged(int count) {
		ProductSelectActivityNew.updateOkButton(activity, count);
	}

	@Override
	public void onLoaded(JxcCacheRecord record) {
		ProductSelectActivityNew.onProductChanged(activity, record);
	}
}
