/*
 * Shows a progress dialog while the product detail screen loads. When loading ends it reads the
 * product from the offline cache using the "pdId" intent extra, then shows it or finishes the
 * screen if there is no such product.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class ProductDetailLoadCallback implements DataLoader.LoadCallback {
	final ProductDetailActivityNew activity;

	ProductDetailLoadCallback(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	@Override
	public void onStart() {
		this.activity.showProgressDialog("", false);
	}

	@Override
	public void onResult(int resultCode) {
		this.activity.dismissProgressDialog();
		// The result code is not looked at; a missing cache entry alone closes the screen.
		this.activity.product = ProductOfflineCache.getInstance(this.activity.mContext).getProductById(
				this.activity.getIntent().getStringExtra("pdId"));
		if (this.activity.product == null) {
			this.activity.finish();
		} else {
			this.activity.showProduct();
		}
	}
}
