package com.wellavan.lightapp.product;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

/**
 * Forwards paging results to the activity: loaded records go to access$5800 and error codes to
 * access$6000.
 */
class ProductPagingCallback implements ProductLoadCallback {
    final BaseProductSelectActivityDMS activity;

    ProductPagingCallback(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JxcCacheRecord rec) {
        BaseProductSelectActivityDMS.access$5800(this.activity, rec);
    }

    @Override
    public void onFailed(int error) {
        BaseProductSelectActivityDMS.access$6000(this.activity, error);
    }
}
