/*
 * Keeps a multi-unit sale quantity in base units. On each count change it sums every CountView
 * child of the container, each multiplied by its unit ratio. It then writes the total and the
 * product's default unit into the record stored under tag_key_sale. A unit change alone copies
 * that unit's code and barcode into the record.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.view.CountView;

class SaleTotalListener implements CountView.CountViewListener {

	final RelativeLayout layout;
	final LinearLayout container;
	final SelectProductAdapter adapter;

	SaleTotalListener(SelectProductAdapter adapter,
			RelativeLayout layout, LinearLayout container) {
		this.adapter = adapter;
		this.layout = layout;
		this.container = container;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit offlineUnit) {
		// There is no null check here, so the tag_key_sale tag must be set before any unit change.
		JxcCacheRecord record = (JxcCacheRecord) layout
				.getTag(R.id.tag_key_sale);
		record.setRemark(offlineUnit.getUnitCode());
		record.setBarcode(offlineUnit.getUnitBarcode());
	}

	@Override
	public void onCountChanged(CountView countView, String value) {
		JxcCacheRecord record = (JxcCacheRecord) layout
				.getTag(R.id.tag_key_sale);
		// With no tagged record, the method returns before any work is done.
		if (record == null)
			return;
		double tempTotalQty = 0.0D;
		// Non-CountView children are skipped, and blank counts add 0. Example: ratio 6 with count
		// 3 plus ratio 1 with count 4 gives 22.
		for (int i = 0; i < container.getChildCount(); i++) {
			View targetView = container.getChildAt(i);
			if (targetView instanceof CountView) {
				tempTotalQty += ((CountView) targetView).getUnit().getRatio()
						* CommonUtils.parseDoubleOr(
								((CountView) targetView).getCount(), 0.0D);
			}
		}

		// The total is in base units, so the unit chosen in onUnitChanged is replaced by the
		// product's default unit from the offline cache. This keeps the quantity and the unit
		// consistent.
		OfflineUnit offlineUnit = ProductOfflineCache.getInstance(
				adapter.getContext()).getUnitOrDefault(record.getCode());
		record.setQuantity(CommonUtils.parseDoubleOrNull("" + tempTotalQty));// 设置为基本单位的总和
		record.setRemark(offlineUnit.getUnitCode());
		record.setBarcode(offlineUnit.getUnitBarcode());
	}

}
