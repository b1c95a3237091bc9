/*
 * Totals the secondary item's quantity over all count views in the secondary count layout, each
 * count weighted by its unit's rate. A unit change records the unit's id and name on the secondary
 * item.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class SecondaryTotalListener implements CountView.CountViewListener {
	final ProductDetailActivityNew activity;

	SecondaryTotalListener(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit unit) {
		this.activity.secondaryItem.setRemark(unit.getId());
		this.activity.secondaryItem.setBarcode(unit.getName());
	}

	@Override
	public void onCountChanged(CountView countView, String count) {
		double total = 0.0D;
		// Every count view child is summed. For example, 1 at rate 6 plus 4 at rate 1 gives 10. A
		// missing rate counts as 1 and a missing count as 0.
		for (int units = 0; units < this.activity.secondaryCountLayout.getChildCount(); ++units) {
			View volume = this.activity.secondaryCountLayout.getChildAt(units);
			if (volume instanceof CountView) {
				double unitVolume = CommonUtils.toDoubleOr(((CountView) volume).getUnit().getRate(), 1.0D);
				total += CommonUtils.toDoubleOr(((CountView) volume).getCount(), 0.0D) * unitVolume;
			}
		}

		// Unlike the primary total, this does not call updateAmount, so only the stored quantity
		// changes.
		this.activity.secondaryItem.setQuantity(CommonUtils.parseDoubleOrNull("" + total));
	}
}
