/*
 * Handles events from the DMS screen's count view. A unit switch clears the quantity, records the
 * new unit's id and name on the item and its labels, and rescales the price by the ratio of the
 * unit rates. A count change stores the quantity and recomputes the amount.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.view.CountView;

class DmsUnitChangeListener implements CountView.CountViewListener {
	final ProductDetailActivityNewForDMS activity;

	DmsUnitChangeListener(ProductDetailActivityNewForDMS dms) {
		this.activity = dms;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit unit) {
		// The item's remark holds the current unit id, so choosing the unit already in use does
		// nothing.
		if (!unit.getId().equals(this.activity.primaryItem.getRemark())) {
			// The old unit is fetched before the remark is overwritten, since it is looked up by
			// that remark.
			OfflineUnit oldUnit = ProductOfflineCache.getInstance(this.activity.mContext).getUnitById(
					this.activity.primaryItem.getRemark());
			this.activity.primaryItem.setQuantity((Double) null);
			this.activity.primaryItem.setRemark(unit.getId());
			this.activity.primaryItem.setBarcode(unit.getName());
			this.activity.priceUnitText.setText(unit.getName());
			this.activity.countUnitText.setText(unit.getName());
			double salemin = CommonUtils.toDoubleOr(Double.valueOf(PriceUtils.calcItemValue(this.activity.primaryItem,
					this.activity.product)), 0.0D);
			// A missing old unit, or a missing rate on either unit, counts as rate 1.
			double units = oldUnit == null ? 1.0D : CommonUtils.toDoubleOr(oldUnit.getRate(), 1.0D);
			double volume = CommonUtils.toDoubleOr(unit.getRate(), 1.0D);
			// Converts the price between units. For example, a value of 12 with an old rate of 12
			// and a new rate of 6 gives 12 / 12 * 6 = 6.
			double newPrice = salemin / units * volume;
			this.activity.primaryItem.setPrice(Double.valueOf(newPrice));
			this.activity.showPrice("" + newPrice);
		}

	}

	@Override
	public void onCountChanged(CountView countView, String count) {
		// The count is stored before updateAmount so that the recomputed amount uses it.
		this.activity.primaryItem.setQuantity(CommonUtils.parseDoubleOrNull(count));
		this.activity.updateAmount();
	}
}
