/*
 * Writes a single CountView's count into the PanDian activity's item quantity and refreshes the
 * total, while unit picks do nothing here.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class PanDianCountListener implements CountView.CountViewListener {

	private ProductDetailActivityNewPanDian panDianActivity;
	
	PanDianCountListener(ProductDetailActivityNewPanDian panDianActivity) {
		this.panDianActivity = panDianActivity;
	}

	@Override
	public void onUnitChanged(CountView v, OfflineUnit selectUnit) {

	}

	@Override
	public void onCountChanged(CountView v, String count) {
		// The new quantity is stored before updateTotal reads it.
		panDianActivity.item.setQuantity(CommonUtils.parseDoubleOrNull(count));
		panDianActivity.updateTotal();
	}

}
