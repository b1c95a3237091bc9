/*
 * Keeps a multi-unit gift quantity in base units. Whenever a count changes, it sums every
 * CountView child of the container, each multiplied by its unit ratio. The total goes into the
 * quantity of the gift record tagged on the row layout. A unit change only copies the unit code
 * and barcode into that record.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.view.CountView;

class GiftTotalListener implements CountView.CountViewListener {

	final RelativeLayout layout;
	final LinearLayout container;
	final SelectProductAdapter adapter;

	GiftTotalListener(SelectProductAdapter adapter,
			RelativeLayout layout, LinearLayout container) {
		this.adapter = adapter;
		this.layout = layout;
		this.container = container;
	}

	@Override
	public void onUnitChanged(CountView countView, OfflineUnit offlineUnit) {
		// There is no null check here, unlike onCountChanged, so the tag_key_gift tag must be set
		// before any unit change arrives.
		JxcCacheRecord record = (JxcCacheRecord) layout
				.getTag(R.id.tag_key_gift);
		record.setRemark(offlineUnit.getUnitCode());
		record.setBarcode(offlineUnit.getUnitBarcode());
	}

	@Override
	public void onCountChanged(CountView countView, String value) {
		JxcCacheRecord record = (JxcCacheRecord) layout
				.getTag(R.id.tag_key_gift);
		// With no tagged record there is nothing to update, so the method returns before summing.
		if (record == null)
			return;
		double tempTotalQty = 0.0D;
		// Children that are not CountViews are skipped, and blank counts add 0. Example: ratio 12
		// with count 2 plus ratio 1 with count 5 gives 29.
		for (int i = 0; i < container.getChildCount(); i++) {
			View targetView = container.getChildAt(i);
			if (targetView instanceof CountView) {
				tempTotalQty += ((CountView) targetView).getUnit().getRatio()
						* CommonUtils.parseDoubleOr(
								((CountView) targetView).getCount(), 0.0D);
			}
		}
		record.setQuantity(CommonUtils.parseDoubleOrNull("" + tempTotalQty));// 设置为基本单位的总和
	}

}
