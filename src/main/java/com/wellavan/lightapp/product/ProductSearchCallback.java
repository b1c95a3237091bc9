/*
 * Forwards events from the search screen's product loader to static helpers of
 * ProductSearchActivityNew. Count changes update the OK button, and each loaded record goes to
 * onProductChanged.
 */
package com.wellavan.lightapp.product;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

class ProductSearchCallback implements ProductLoadCallback {
    final ProductSearchActivityNew activity;

    ProductSearchCallback(ProductSearchActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(int count) {
        // The count is passed on unchanged.
        ProductSearchActivityNew.updateOkButton(activity, count);
    }

    @Override
    public void onLoaded(JxcCacheRecord record) {
        ProductSearchActivityNew.onProductChanged(activity, record);
    }
}
