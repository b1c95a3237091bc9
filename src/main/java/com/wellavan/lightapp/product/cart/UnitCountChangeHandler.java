/*
 * Listener for the per-unit count fields of a store cart row. On any count change it sums count
 * times unit ratio over every CountView in the row's container. It stores the total as the
 * quantity, resets the record's unit to the product's default unit and saves through JxcCache. A
 * unit change only records the new unit code and name.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.view.CountView;

class UnitCountChangeHandler implements CountView.CountViewListener {

	final StoreCartAdapter store;
	final StoreCartAdapter.StoreViewHolder holder;

	UnitCountChangeHandler(StoreCartAdapter store, StoreCartAdapter.StoreViewHolder holder) {
		this.store = store;
		this.holder = holder;
	}

	@Override
	public void onUnitChanged(CountView source, OfflineUnit newUnit) {
		JxcCacheRecord item = (JxcCacheRecord) holder.deleteButton.getTag();
		item.setRemark(newUnit.getCode());
		item.setBarcode(newUnit.getName());

		JxcCache.getInstance(store.context).savePdCache(item);
	}

	@Override
	public void onCountChanged(CountView source, String newCount) {

		JxcCacheRecord item = (JxcCacheRecord) holder.deleteButton.getTag();
		if (item != null) {
			int childCount = holder.countContainer.getChildCount();
			Double count = null;
			for (int i = 0; i < childCount; i++) {
				View child = holder.countContainer.getChildAt(i);
				if (!(child instanceof CountView)) {
					continue;
				}
				CountView cv = (CountView) child;
				// Empty fields are skipped, and a missing unit or ratio counts as 1. Example: 2 at
				// ratio 12 plus 6 at ratio 1 gives 24 + 6 = 30.
				if (cv.getCount() == null) {
					continue;
				}
				// count stays null until the first non-empty field, so an all-empty row keeps it
				// null.
				if (count == null) {
					double ratio = cv.getUnit() == null ? 1D : CommonUtils.toDoubleOr(cv.getUnit().getRatio(), 1D);
					count = (ratio * cv.getCount());
				} else {
					double ratio = cv.getUnit() == null ? 1D : CommonUtils.toDoubleOr(cv.getUnit().getRatio(), 1D);
					count += (ratio * cv.getCount());
				}
			}

			OfflineUnit defaultUnit = ProductOfflineCache.getInstance(store.context).getUnitOrDefault(item.getCode()); // 获得默认计量单位
			// Concatenation turns a null total into the text "null" before parsing.
			item.setQuantity(CommonUtils.parseDoubleOrNull(count + ""));
			// The total is already scaled by each field's ratio, so it is saved under the default
			// unit rather than under the field that changed.
			item.setRemark(defaultUnit.getCode());
			item.setBarcode(defaultUnit.getName());
			JxcCache.getInstance(store.context).savePdCache(item);
		}

	}
}
