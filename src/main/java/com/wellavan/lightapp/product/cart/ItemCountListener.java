/*
 * Copies the text of a row's CountView into the quantity of the JxcCacheRecord stored as the
 * layout's plain tag, not under a keyed tag. Unit changes leave the record unchanged.
 */
package com.wellavan.lightapp.product.cart;

import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class ItemCountListener implements CountView.CountViewListener {

	final RelativeLayout layout;
	final SelectProductAdapter adapter;

	ItemCountListener(SelectProductAdapter adapter,
			RelativeLayout layout) {
		this.adapter = adapter;
		this.layout = layout;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit offlineUnit) {
	}

	@Override
	public void onCountChanged(CountView countView, String value) {
		JxcCacheRecord record = (JxcCacheRecord) layout.getTag();
		// Rows with no tagged record are skipped. Otherwise the quantity is set to
		// parseDoubleOrNull of the text.
		if (record != null)
			record.setQuantity(CommonUtils.parseDoubleOrNull(value));
	}

}
