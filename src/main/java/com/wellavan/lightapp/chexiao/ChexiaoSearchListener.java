/*
 * Refreshes the search screen's selection display whenever the selected count changes. The count
 * value itself and any loaded record are ignored.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.listener.ProductLoadCallback;

class ChexiaoSearchListener implements ProductLoadCallback {
    final ChexiaoSearchPdActivity activity;

    ChexiaoSearchListener(ChexiaoSearchPdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JxcCacheRecord record) {
    }

    @Override
    public void onCountChanged(int totalChargedCount) {
        this.activity.refreshSelection();
    }
}
