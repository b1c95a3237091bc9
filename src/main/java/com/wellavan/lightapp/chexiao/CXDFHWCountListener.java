/*
 * Feeds single CountView edits into CXDFHWActivity: the picked unit goes to selectedUnit and the
 * typed count goes to sumAmount.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class CXDFHWCountListener implements CountView.CountViewListener {

	final CXDFHWActivity activity;

	CXDFHWCountListener(CXDFHWActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onUnitChanged(CountView view, OfflineUnit unit) {
		activity.selectedUnit = unit;
	}

	@Override
	public void onCountChanged(CountView view, String text) {
		// Unlike the multi-unit sum, no unit rate is applied here, and text that fails to parse
		// stores 0.
		activity.sumAmount = CommonUtils.parseDouble(text, 0);
	}

}
