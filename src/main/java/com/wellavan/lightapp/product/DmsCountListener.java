/*
 * Keeps the DMS activity's subItem in step with a single CountView: unit picks go to its remark
 * and barcode, and typed counts go to its quantity.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;
import com.welmerex.gaea.client.printer.CommonUtils;

class DmsCountListener implements CountView.CountViewListener {

	private ProductDetailActivityNewForDMS dmsActivity;
	
	DmsCountListener(ProductDetailActivityNewForDMS dmsActivity) {
		this.dmsActivity = dmsActivity;
	}

	@Override
	public void onUnitChanged(CountView v, OfflineUnit selectUnit) {
		// a different unit clears the quantity entered so far
		if(!selectUnit.getUnitId().equals(dmsActivity.subItem.getRemark())){
			dmsActivity.subItem.setQuantity(null);
			// The remark field holds the unit id that the next unit change is compared against,
			// while barcode holds the unit name.
			dmsActivity.subItem.setRemark(selectUnit.getUnitId());
			dmsActivity.subItem.setBarcode(selectUnit.getUnitName());
		}
	}

	@Override
	public void onCountChanged(CountView v, String count) {
		// Each count change overwrites the quantity directly, with no summing across rows.
		dmsActivity.subItem.setQuantity(CommonUtils.parseDoubleOrNull(count));
	}

}
