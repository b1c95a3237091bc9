/*
 * Reports a tap on a cart row's delete icon by passing the row's current product, read from the
 * holder's tag, to the adapter's itemClickListener if one is set.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.view.View;

import com.wellavan.lightapp.syorder.model.OrderProduct;

class DeleteClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartAdapter.ViewHolder holder;

    DeleteClickListener(CartAdapter adapter, CartAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The product comes from the holder, not from v, because the holder's tag is refreshed on
        // every bind.
        OrderProduct product =  (OrderProduct) holder.deleteView.getTag();
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(product);
        }
    }


}
