/*
 * Reacts when the watched input reports text equal to the current product's id. It copies the
 * refresh value and refresh text from the offline cache entry for that id onto the product, then
 * redraws the product info. Reset and reject events do nothing.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.model.ProductInfo;

class ProductIdListener implements InputStateListener {
	final ProductDetailActivityNew activity;

	ProductIdListener(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	@Override
	public void onReset() {

	}

	@Override
	public void onChange(String text) {
		// Blank text or any other id is ignored.
		if (!CommonUtils.isBlank(text) && text.equals(this.activity.product.getId())) {
			ProductInfo info = ProductOfflineCache.getInstance(this.activity.mContext).getProductById(
					this.activity.product.getId());
			// If the cache has no entry, the product keeps its old refresh fields but the info is
			// still redrawn.
			if (info != null) {
				this.activity.product.setRefreshValue(info.getRefreshValue());
				this.activity.product.setRefreshText(info.getRefreshText());
			}

			this.activity.refreshProductInfo();
		}

	}

	@Override
	public void onReject(String text) {

	}
}
