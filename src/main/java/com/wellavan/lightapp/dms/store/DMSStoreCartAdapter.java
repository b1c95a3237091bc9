/*
 * Shows each cached product line as one text row with its name and count for DMSStoreCartActivity.
 * Clearing goes through the cache, so the rows and the activity's list stay in step.
 */
package com.wellavan.lightapp.dms.store;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.List;

/** The counted products of the DMS store report, one line each; clear empties the cart. */
class DMSStoreCartAdapter extends ArrayAdapter<String> {

	final DMSStoreCartActivity cartActivity;

	DMSStoreCartAdapter(Context context, DMSStoreCartActivity cartActivity) {
		super(context, android.R.layout.simple_list_item_1);
		this.cartActivity = cartActivity;
	}

	void setItems(List<JxcCacheRecord> items) {
		// This must be super.clear: the overridden clear reloads the cart, which calls setItems
		// again and would never end.
		super.clear();
		for (JxcCacheRecord r : items) {
			// A null quantity shows as 0, so a line named Tea with quantity 3 reads "Tea  x3" and
			// one without a quantity reads "Tea  x0".
			add(r.name + "  x" + (r.getQuantity() == null ? 0 : r.getQuantity()));
		}
		notifyDataSetChanged();
	}

	/** Deletes the cached lines and redraws. */
	@Override
	public void clear() {
		// Deletes by the activity's cmId, the key that hasData stored the lines under.
		JxcCache.getInstance(getContext()).deletePdCachesByU(cartActivity.cmId);
		cartActivity.reloadCart();
	}
}
