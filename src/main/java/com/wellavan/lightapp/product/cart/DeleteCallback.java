/*
 * Confirm handler of the remark popup in StoreCartAdapter. It saves the record the popup hands
 * back and redraws the list so the new remark text shows.
 */
package com.wellavan.lightapp.product.cart;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductCountPopup;

class DeleteCallback implements ProductCountPopup.OnConfirmListener {

    final StoreCartAdapter store;

    DeleteCallback(StoreCartAdapter store) {
        this.store = store;
    }

    @Override
    public void onConfirm(JxcCacheRecord item, String newRemark) {
        JxcCache.getInstance(store.context).savePdCache(item);
        store.notifyDataSetChanged();
    }
}
