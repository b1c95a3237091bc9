/*
 * Delivers a single cache record result back to the caller.
 */
package com.wellavan.lightapp.product.listener;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

public interface ResultCallback {
    void onResult(JxcCacheRecord record);
}
