/*
 * Removes a gift row from the gift container when that row's remove action fires. The row that
 * reports the removal is the view dropped.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.view.ProductSelectModifyView;

class ProductGiftRemoveListener implements ProductSelectModifyView.ProductSelectRemoveListener {
	final ProductGiftModifyDMSActivity activity;

	ProductGiftRemoveListener(ProductGiftModifyDMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRemove(ProductSelectModifyView view) {
		this.activity.giftContainer.removeView(view);
	}
}
