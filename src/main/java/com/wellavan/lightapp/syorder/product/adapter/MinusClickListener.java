/*
 * Lowers a cart row's count by one, never below 0, and writes it to the count field. That write
 * fires CountTextWatcher to recompute amounts and notify the adapter.
 */
package com.wellavan.lightapp.syorder.product.adapter;

import android.view.View;

import com.wellavan.lightapp.syorder.model.OrderProduct;

class MinusClickListener implements View.OnClickListener {
    final CartAdapter adapter;
    final CartAdapter.ViewHolder holder;

    MinusClickListener(CartAdapter adapter, CartAdapter.ViewHolder holder){
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        OrderProduct product = (OrderProduct) holder.deleteView.getTag();
        // Counts of 1 or less go straight to 0: 1.5 becomes 0.5, then 0.5 becomes 0.
        if (product.orderCount > 1) {
            product.orderCount--;
        } else {
            product.orderCount = 0;
        }
        holder.countEdit.setText("" + product.orderCount);
    }
}
