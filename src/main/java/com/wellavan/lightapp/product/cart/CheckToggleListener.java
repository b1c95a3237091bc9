/*
 * Click handler for a SKU cart row. It flips the deleted flag of the record stored as the row's
 * delete icon tag, saves the record through JxcCache and then tells the adapter's change listener,
 * if one is set.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;

class CheckToggleListener implements View.OnClickListener {

	final SkuCartAdapter  store;
	final SkuCartAdapter.SkuViewHolder holder;

	CheckToggleListener(SkuCartAdapter store, SkuCartAdapter.SkuViewHolder holder) {
		this.store = store;
		this.holder = holder;
	}

	@Override
	public void onClick(final View v) {
		JxcCacheRecord item = (JxcCacheRecord) holder.deleteIcon.getTag();
		// A null flag counts as false, so the first click on a new record sets it to true.
		item.setDeleted(!(item.getDeleted() != null && item.getDeleted().booleanValue()));

		// 写入数据库
		JxcCache.getInstance(store.context).updatePdCache(item);

		if (store.changeListener != null) {
			store.changeListener.onChanged();
		}
	}
}
