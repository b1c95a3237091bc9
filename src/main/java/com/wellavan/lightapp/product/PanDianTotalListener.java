/*
 * Sums every CountView row in the PanDian activity's countLayout, weighted by each unit's ratio,
 * into the item's quantity and refreshes the total. Unit picks set the item's remark to the unit
 * id and its barcode to the unit name.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class PanDianTotalListener implements CountView.CountViewListener {

	private ProductDetailActivityNewPanDian panDianActivity;

	PanDianTotalListener(ProductDetailActivityNewPanDian panDianActivity) {
		this.panDianActivity = panDianActivity;
	}

	@Override
	public void onUnitChanged(CountView v, OfflineUnit u) {
		panDianActivity.item.setRemark(u.getUnitId());
		panDianActivity.item.setBarcode(u.getUnitName());
	}

	@Override
	public void onCountChanged(CountView v, String cnt) {
		// sum the counts of all unit rows, converted by each unit's ratio
		double total = 0;
		// All rows are re-read on each change; non-CountView children are skipped, and unparsable
		// counts add 0.
		for (int i = 0; i < panDianActivity.countLayout.getChildCount(); i++) {
			View view = panDianActivity.countLayout.getChildAt(i);
			if (view instanceof CountView) {
				OfflineUnit u = ((CountView) view).getUnit();
				total += u.getRatio()
						* CommonUtils.parseDoubleOr(
								((CountView) view).getCount(), 0d);
			}
		}
		// Example: ratio 6 with count "3" and ratio 1 with count "4" gives 22.0.
		panDianActivity.item.setQuantity(CommonUtils.parseDoubleOrNull("" + total));
		panDianActivity.updateTotal();
	}

}
