/*
 * Hands a tap on a cart row's delete icon to the adapter's result callback, passing the cart
 * record that getView stored as the icon's tag; with no callback set, the tap does nothing.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

class DeleteClickListener3 implements View.OnClickListener {
    final ProductCartAdapter2 adapter;
    final ProductCartAdapter2.ViewHolder holder;

    DeleteClickListener3(ProductCartAdapter2 adapter, ProductCartAdapter2.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        JxcCacheRecord record = (JxcCacheRecord)this.holder.deleteIcon.getTag();
        if (this.adapter.listener != null) {
            this.adapter.listener.onResult(record);
        }

    }
}
