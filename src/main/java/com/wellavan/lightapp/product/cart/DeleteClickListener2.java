/*
 * Delete-button click handler for a store cart row. It takes the record bound to the button's tag
 * and passes it to the adapter's ResultCallback, if one is set.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class DeleteClickListener2 implements View.OnClickListener {

	final StoreCartAdapter  store;
	final StoreCartAdapter.StoreViewHolder holder;

	DeleteClickListener2(StoreCartAdapter store, StoreCartAdapter.StoreViewHolder holder) {
		this.store = store;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		JxcCacheRecord item = (JxcCacheRecord) holder.deleteButton.getTag();
		if (store.listener != null) {
			store.listener.onResult(item);
		}
	}
}
