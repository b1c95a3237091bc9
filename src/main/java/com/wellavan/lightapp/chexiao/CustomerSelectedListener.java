/*
 * Persists a customer chosen in the customer selector as the order's cached customer. The existing
 * record under cacheId is deleted first, then a record built from the selection is saved. The new
 * choice therefore replaces the old one under the same cacheId.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView;

class CustomerSelectedListener implements CustomerSelectView.OnCustomerSelectListener {

    final CXJQDHActivity activity;

    CustomerSelectedListener(CXJQDHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customerInfo) {
        JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.cacheId);
        CartRecord cart = JxcCache.getInstance(this.activity.mContext).toCmCache(customerInfo, this.activity.cacheId);
        JxcCache.getInstance(this.activity.mContext).saveCmCache(cart);
    }
}
