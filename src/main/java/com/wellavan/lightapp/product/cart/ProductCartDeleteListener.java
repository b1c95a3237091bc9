/*
 * Click handler for a ProductCartAdapter3 row's delete icon: it reads the record that getView
 * stored as the icon's tag and passes it to the adapter's delete callback, doing nothing when none
 * is set.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class ProductCartDeleteListener implements View.OnClickListener {
    final ProductCartAdapter3 adapter;
    final ProductCartAdapter3.ViewHolder holder;

    ProductCartDeleteListener(ProductCartAdapter3 adapter, ProductCartAdapter3.ViewHolder holder) {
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
