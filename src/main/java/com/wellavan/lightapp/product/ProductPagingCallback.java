package com.wellavan.lightapp.product;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

/**
 * Forwards paging results to the activity: loaded records go to selectProduct and error codes to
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
    public void onFailed(int error) {
        BaseProductSelectActivityDMS.updateOkButton(this.activity, error);
    }
}
