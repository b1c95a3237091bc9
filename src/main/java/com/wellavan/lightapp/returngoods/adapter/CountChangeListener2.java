/*
 * Keeps a cached return record in step with its CountView. When the count changes, the new
 * quantity goes into the JxcCacheRecord tagged on the layout, and the adapter then redraws the
 * amount in the target view for the ProductInfo tagged on the item view.
 */
package com.wellavan.lightapp.returngoods.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.view.CountView;

/**
 * 退货数量变更监听器
 *
 */
class CountChangeListener2 implements CountView.CountViewListener {
	final TextView itemView;
	final TextView targetView;
	final RelativeLayout layout;
	final ReturnGoodsProductAdapter handler;

	CountChangeListener2(ReturnGoodsProductAdapter handler, RelativeLayout layout, TextView itemView,
			TextView targetView) {
		super();
		this.handler = handler;
		this.layout = layout;
		this.itemView = itemView;
		this.targetView = targetView;
	}

	/**
	 * Unit changes are ignored; only count changes update the record.
	 */
	@Override
	public void onUnitChanged(CountView view, OfflineUnit newValue) {

	}

	@Override
	public void onCountChanged(CountView view, String newValue) {
		JxcCacheRecord record = (JxcCacheRecord) this.layout.getTag();
		
		// Nothing happens unless both the layout tag and the item tag are set.
		if (record != null) {
			
			ProductInfo item = (ProductInfo) itemView.getTag();
			
			if (item != null) {
				
				// Text that does not parse becomes a null quantity, not 0, before the amount is
				// recomputed.
				record.setQuantity(CommonUtils.parseDoubleOrNull(newValue));
				handler.setAmountText(targetView, record, item);
			}
		}
	}
}
