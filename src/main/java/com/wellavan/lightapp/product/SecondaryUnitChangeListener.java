/*
 * Handles events from the secondary count view. Switching to a different unit clears the secondary
 * item's quantity and records the new unit's id and name, with no price change. A count change
 * stores the parsed quantity.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.view.CountView;

class SecondaryUnitChangeListener implements CountView.CountViewListener {
	final ProductDetailActivityNew activity;

	SecondaryUnitChangeListener(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit unit) {
		// The remark holds the current unit id, so choosing the same unit again is ignored.
		if (!unit.getId().equals(this.activity.secondaryItem.getRemark())) {
			ProductOfflineCache.getInstance(this.activity.mContext).getUnitById(
					this.activity.secondaryItem.getRemark());
			this.activity.secondaryItem.setQuantity((Double) null);
			this.activity.secondaryItem.setRemark(unit.getId());
			this.activity.secondaryItem.setBarcode(unit.getName());
		}

	}

	@Override
	public void onCountChanged(CountView countView, String count) {
		// No amount is recomputed after the secondary quantity changes.
		this.activity.secondaryItem.setQuantity(CommonUtils.parseDoubleOrNull(count));
	}
}
