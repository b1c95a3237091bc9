/*
 * Sums the CountView rows in the DMS activity's mainCountLayout into mainItem's quantity and then
 * asks the activity to update its total. Unit picks set mainItem's remark to the unit id and its
 * barcode to the unit name.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class DmsTotalListener implements CountView.CountViewListener {

	private ProductDetailActivityNewForDMS dmsActivity;

	DmsTotalListener(ProductDetailActivityNewForDMS dmsActivity) {
		this.dmsActivity = dmsActivity;
	}

	@Override
	public void onUnitChanged(CountView v, OfflineUnit u) {
		dmsActivity.mainItem.setRemark(u.getUnitId());
		dmsActivity.mainItem.setBarcode(u.getUnitName());
	}

	@Override
	public void onCountChanged(CountView v, String cnt) {
		// sum the counts of all unit rows, converted by each unit's ratio
		double total = 0;
		// Every change re-reads all rows, so the stored sum always matches what the rows show.
		for (int i = 0; i < dmsActivity.mainCountLayout.getChildCount(); i++) {
			View view = dmsActivity.mainCountLayout.getChildAt(i);
			if (view instanceof CountView) {
				OfflineUnit u = ((CountView) view).getUnit();
				total += u.getRatio()
						* CommonUtils.parseDoubleOr(
								((CountView) view).getCount(), 0d);
			}
		}
		dmsActivity.mainItem.setQuantity(CommonUtils.parseDoubleOrNull("" + total));
		// This runs after the quantity is stored, so the total uses the new value.
		dmsActivity.updateTotal();
	}

}
