package com.wellavan.lightapp.product;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

/**
 * Forwards paging results to the activity: loaded records go to selectProduct and row counts to
 * updateOkButton.
 */
class ProductPagingCallback implements ProductLoadCallback {
    final BaseProductSelectActivityDMS activity;

    ProductPagingCallback(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JxcCacheRecord rec) {
        BaseProductSelectActivityDMS.selectProduct(this.activity, rec);
    }

    @Override
    public void onCountChanged(int count) {
        BaseProductSelectActivityDMS.updateOkButton(this.activity, count);
    }
}
