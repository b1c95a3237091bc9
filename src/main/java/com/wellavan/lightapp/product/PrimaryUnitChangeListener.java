/*
 * Handles events from the primary count view on the product detail screen. A unit switch clears
 * the quantity, stores the new unit's id and name on the item and both unit labels, and rescales
 * the price from the old unit's rate to the new one, writing it formatted into the price field. A
 * count change stores the quantity and recomputes the amount.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class PrimaryUnitChangeListener implements CountView.CountViewListener {
	final ProductDetailActivityNew activity;

	PrimaryUnitChangeListener(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit unit) {
		// The remark holds the current unit id, so picking the same unit again leaves everything
		// as it is.
		if (!unit.getId().equals(this.activity.primaryItem.getRemark())) {
			// Looked up before the remark changes, because the old unit is found by that remark.
			OfflineUnit oldUnit = ProductOfflineCache.getInstance(this.activity.mContext).getUnitById(
					this.activity.primaryItem.getRemark());
			this.activity.primaryItem.setQuantity((Double) null);
			this.activity.primaryItem.setRemark(unit.getId());
			this.activity.primaryItem.setBarcode(unit.getName());
			this.activity.priceUnitText.setText(unit.getName());
			this.activity.countUnitText.setText(unit.getName());
			double salemin = CommonUtils.toDoubleOr(Double.valueOf(PriceUtils.calcItemValue(this.activity.primaryItem,
					this.activity.product)), 0.0D);
			// When the old unit or either rate is missing, a rate of 1 is used.
			double units = oldUnit == null ? 1.0D : CommonUtils.toDoubleOr(oldUnit.getRate(), 1.0D);
			double volume = CommonUtils.toDoubleOr(unit.getRate(), 1.0D);
			// For example, a value of 24 with an old rate of 12 and a new rate of 1 gives 24 / 12
			// * 1 = 2.
			double newPrice = salemin / units * volume;
			this.activity.primaryItem.setPrice(Double.valueOf(newPrice));
			this.activity.priceEdit.setText(PriceUtils.formatScaleTrimmed("" + newPrice, PriceUtils.getPriceDecimalMaxLength(), false));
		}

	}

	@Override
	public void onCountChanged(CountView countView, String count) {
		// The quantity is stored first so updateAmount works with the new count.
		this.activity.primaryItem.setQuantity(CommonUtils.parseDoubleOrNull(count));
		this.activity.updateAmount();
	}
}
