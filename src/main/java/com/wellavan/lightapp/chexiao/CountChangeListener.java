/*
 * Keeps the CountTag attached to a CountView in step with what the user types: each count change
 * is parsed into a double and stored on the view's tag, while unit changes are ignored.
 */
package com.wellavan.lightapp.chexiao;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.chexiao.model.CountTag;
import com.wellavan.lightapp.product.view.CountView;

class CountChangeListener implements CountView.CountViewListener {
	final CXDFHWActivity activity;
	CountChangeListener(CXDFHWActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit offlineUnit) {
	}

	/**
	 * The view's tag must already be a CountTag, or the cast throws ClassCastException.
	 */
	@Override
	public void onCountChanged(CountView countView, String newCount) {
		((CountTag) countView.getTag()).count = CommonUtils.parseDoubleOrNull(newCount);
	}
}
