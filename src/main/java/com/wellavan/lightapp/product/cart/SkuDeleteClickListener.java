/*
 * Passes a tap on a SKU cart row's delete icon to the adapter's OnItemDeleteListener with that
 * row's bound record; with no listener set the tap does nothing.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class SkuDeleteClickListener implements View.OnClickListener {
	final SkuCartAdapter adapter;
	final SkuCartAdapter.SkuViewHolder holder;
	
	SkuDeleteClickListener(SkuCartAdapter adapter, SkuCartAdapter.SkuViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Read at tap time, since this listener stays with a row that is rebound as it recycles.
		JxcCacheRecord record = (JxcCacheRecord)holder.deleteIcon.getTag();
		if(adapter.deleteListener!=null) {
			adapter.deleteListener.onDelete(record);
		}
	}

}
