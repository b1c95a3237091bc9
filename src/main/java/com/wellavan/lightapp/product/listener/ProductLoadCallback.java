package com.wellavan.lightapp.product.listener;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

/**
 * Delivers a picked or changed cache record, or the count of rows after a change.
 */
public interface ProductLoadCallback {
    void onLoaded(JxcCacheRecord record);
    void onCountChanged(int count);

    /** The picked-row count after a change (return-product picker). */
    default void onSelectedCountChanged(int count) {
    }
}
