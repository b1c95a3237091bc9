/*
 * A list view over the cart's cached product lines for one customer and cache key. A long press
 * sets selectedPosition, deleteSelectedProduct removes that record from JxcCache, and onChange
 * lets the owner reload and redraw.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The product lines of the dealer-order cart: the cached products of functionKey, the customer
 * they are ordered for, and the line picked for deletion.
 */
public class DMSOrderCartListView extends ListView {

	CustomerInfo customer;
	String functionKey;
	final List<JxcCacheRecord> records = new ArrayList<JxcCacheRecord>();
	/**
	 * -1 means no line is picked; any value outside 0..records.size()-1 makes
	 * deleteSelectedProduct do nothing.
	 */
	int selectedPosition = -1;
	Runnable onChange;

	public DMSOrderCartListView(Context context) {
		super(context);
	}

	public DMSOrderCartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCmCustomerInfo(CustomerInfo customer) {
		this.customer = customer;
	}

	/** Removes the line chosen by a long press from the cache and redraws. */
	public void deleteSelectedProduct() {
		if (selectedPosition >= 0 && selectedPosition < records.size()) {
			// Only the cache row is deleted and records itself is left as it is, so onChange has
			// to reload the list. The selection is reset before that, so a second call cannot
			// delete another line at the same position.
			JxcCache.getInstance(getContext()).deletePdCache(records.get(selectedPosition));
			selectedPosition = -1;
			if (onChange != null) {
				onChange.run();
			}
		}
	}
}
