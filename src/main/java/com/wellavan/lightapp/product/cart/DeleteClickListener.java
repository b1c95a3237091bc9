/*
 * Forwards the record bound to a cart row to the adapter's delete callback when the row's delete
 * icon is clicked.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class DeleteClickListener implements View.OnClickListener {

    final CartAdapter adapter;
    final CartAdapter.ViewHolder holder;

    DeleteClickListener(CartAdapter adapter, CartAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The record is read at click time from the tag that getView rebinds, and nothing happens
        // while no callback is set.
        JxcCacheRecord item = (JxcCacheRecord) holder.deleteView.getTag();
        if (adapter.listener != null) {
            adapter.listener.onResult(item);
        }
    }
}
