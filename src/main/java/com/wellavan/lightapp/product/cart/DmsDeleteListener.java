/*
 * Click handler for a DMS cart row's delete icon: it reads the JxcCacheRecord that getView stored
 * as the icon's tag and passes it to the adapter's delete callback, doing nothing when no callback
 * is set.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class DmsDeleteListener implements View.OnClickListener {
    final DmsProductCartAdapter adapter;
    final DmsProductCartAdapter.DmsViewHolder holder;

    DmsDeleteListener(DmsProductCartAdapter adapter, DmsProductCartAdapter.DmsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        JxcCacheRecord mCartItem = (JxcCacheRecord) holder.deleteView.getTag();
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onResult(mCartItem);
        }
    }
}
