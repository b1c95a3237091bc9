/*
 * Copies quantity edits from a gift row's count view into the cache record held as that view's
 * tag. Unit changes are ignored.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class ProductGiftCountListener implements CountView.CountViewListener {
	final ProductGiftModifyDMSActivity activity;

	ProductGiftCountListener(ProductGiftModifyDMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUnitChanged(CountView view, OfflineUnit unit) {
	}

	/**
	 * The view's tag must be a JxcCacheRecord or the cast fails. The typed text is parsed to a
	 * double before it is stored as the quantity.
	 */
	@Override
	public void onCountChanged(CountView view, String count) {
		((JxcCacheRecord) view.getTag()).setQuantity(CommonUtils.parseDoubleOrNull(count));
	}
}
