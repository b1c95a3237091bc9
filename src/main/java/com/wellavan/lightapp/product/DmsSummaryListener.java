/*
 * Reads several unit rows in the DMS activity's subCountLayout and writes their combined quantity
 * to subItem, while unit picks update subItem's remark and barcode.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class DmsSummaryListener implements CountView.CountViewListener {

	private ProductDetailActivityNewForDMS dmsActivity;

	DmsSummaryListener(ProductDetailActivityNewForDMS dmsActivity) {
		this.dmsActivity = dmsActivity;
	}

	@Override
	public void onUnitChanged(CountView v, OfflineUnit u) {
		dmsActivity.subItem.setRemark(u.getUnitId());
		dmsActivity.subItem.setBarcode(u.getUnitName());
	}

	@Override
	public void onCountChanged(CountView v, String cnt) {
		// sum the counts of all unit rows, converted by each unit's ratio
		double total = 0;
		// Children that are not CountView are skipped, and a row whose count cannot be parsed adds
		// 0.
		for (int i = 0; i < dmsActivity.subCountLayout.getChildCount(); i++) {
			View view = dmsActivity.subCountLayout.getChildAt(i);
			if (view instanceof CountView) {
				OfflineUnit u = ((CountView) view).getUnit();
				total += u.getRatio()
						* CommonUtils.parseDoubleOr(
								((CountView) view).getCount(), 0d);
			}
		}
		// Example: ratio 12 with count "2" plus ratio 1 with count "5" gives 29.0, which is
		// converted to a string and parsed back before it is stored.
		dmsActivity.subItem.setQuantity(CommonUtils.parseDoubleOrNull("" + total));
	}

}
