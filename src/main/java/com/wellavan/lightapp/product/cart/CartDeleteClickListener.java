/*
 * Passes a tap on a cart row's delete icon to the adapter's ResultCallback, with the record last
 * bound to that row; with no callback set the tap does nothing.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class CartDeleteClickListener implements View.OnClickListener {
	final CartAdapter2 adapter;
	final CartAdapter2.CartViewHolder holder;
	
	CartDeleteClickListener(CartAdapter2 adapter, CartAdapter2.CartViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Read at tap time, since this listener stays with a row that is rebound as it recycles.
		JxcCacheRecord record = (JxcCacheRecord)holder.deleteIcon.getTag();
		if(adapter.listener!=null) {
			adapter.listener.onResult(record);
		}
	}

}
