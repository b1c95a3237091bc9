package com.wellavan.lightapp.product;

import com.wellavan.lightapp.view.ProductSelectModifyView;

/**
 * Removes a gift row's view from the container when its remove action fires.
 */
class ProductGiftRemoveListener implements ProductSelectModifyView.ProductSelectRemoveListener {
	final ProductGiftModifyDMSActivity activity;

	ProductGiftRemoveListener(ProductGiftModifyDMSActivity productgiftmodifydmsactivity) {
		activity = productgiftmodifydmsactivity;
	}

	@Override
	public void onRemove(ProductSelectModifyView view) {
		this.activity.giftContainer.removeView(view);
	}
}
