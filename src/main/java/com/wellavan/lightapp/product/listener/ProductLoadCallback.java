package com.wellavan.lightapp.product.listener;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

/**
 * Delivers the loaded cache record, or an int failure code.
 */
public interface ProductLoadCallback {
    void onLoaded(JxcCacheRecord productPrice);
    void onFailed(int code);

    /** The picked-row count after a change (return-product picker). */
    default void onSelectedCountChanged(int count) {
    }
}
