/*
 * Click handler for a row's remark text. It opens the adapter's remark popup for the record bound
 * to the delete button tag; the popup's confirm callback then saves the record and refreshes the
 * list.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class RemarkClickListener implements View.OnClickListener {

	final StoreCartAdapter store;
	final StoreCartAdapter.StoreViewHolder holder;

	RemarkClickListener(StoreCartAdapter store, StoreCartAdapter.StoreViewHolder holder) {
		this.store = store;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		JxcCacheRecord item = (JxcCacheRecord) holder.deleteButton.getTag();
		store.deleteHelper.show(item);
	}

}
