/*
 * Raises a cart row's count by one with no upper bound and writes it to the count field, whose
 * CountTextWatcher recomputes amounts and notifies the adapter.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.view.View;

import com.wellavan.lightapp.syorder.model.OrderProduct;

class PlusClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartAdapter.ViewHolder holder;

     PlusClickListener(CartAdapter adapter, CartAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderProduct product = (OrderProduct) holder.deleteView.getTag();
        product.orderCount++;
        // orderCount is a double, so 2 becomes the text "3.0".
        holder.countEdit.setText("" + product.orderCount);
    }
}
