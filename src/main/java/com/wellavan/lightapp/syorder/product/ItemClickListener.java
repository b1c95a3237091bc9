/*
 * Forwards product taps from ProductSelectAdapter to the activity's detail handler, unless the
 * activity's list state has clickDisabled set.
 */
package com.wellavan.lightapp.syorder.product;

import com.wellavan.lightapp.syorder.model.OrderProduct;
import com.wellavan.lightapp.syorder.product.adapter.ProductSelectAdapter;

class ItemClickListener implements ProductSelectAdapter.ProductClickListener {
    final SyProductSelectActivity activity;

    ItemClickListener(SyProductSelectActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(OrderProduct product) {
        // The flag is read on every tap, so it takes effect at once when toggled.
        if(!activity.listState.clickDisabled) {
            activity.onProductDetailClick(product);
        }
    }
}
