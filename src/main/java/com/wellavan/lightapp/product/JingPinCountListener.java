/*
 * Stores a CountView's count as the JingPin activity's item quantity and refreshes the total,
 * while unit changes are ignored.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class JingPinCountListener implements CountView.CountViewListener {

	private ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity;
	
	JingPinCountListener(ProductDetailActivityNewJingPinShangBao NewJingPinShangBaoActivity) {
		this.NewJingPinShangBaoActivity = NewJingPinShangBaoActivity;
	}

	@Override
	public void onUnitChanged(CountView v, OfflineUnit selectUnit) {

	}

	@Override
	public void onCountChanged(CountView v, String count) {
		// The quantity is set before updateTotal, so the new total reflects it.
		NewJingPinShangBaoActivity.item.setQuantity(CommonUtils.parseDoubleOrNull(count));
		NewJingPinShangBaoActivity.updateTotal();
	}

}
