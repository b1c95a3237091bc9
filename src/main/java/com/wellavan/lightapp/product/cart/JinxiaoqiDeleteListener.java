/*
 * Delete click handler for a JinxiaoqiCartAdapter row. It passes the record stored on the row's
 * delete button tag to the adapter's ResultCallback and does nothing when no callback is set.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class JinxiaoqiDeleteListener implements View.OnClickListener {

	final JinxiaoqiCartAdapter         store;
	final JinxiaoqiCartAdapter.JinxiaoqiViewHolder holder;

	JinxiaoqiDeleteListener(JinxiaoqiCartAdapter store, JinxiaoqiCartAdapter.JinxiaoqiViewHolder holder) {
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
