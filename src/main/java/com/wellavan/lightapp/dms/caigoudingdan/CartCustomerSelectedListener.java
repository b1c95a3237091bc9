/*
 * Keeps the cache and order list in step with the picker. Each selected customer replaces the
 * cached customer stored under the activity's function key, and then PurchaseOrderConfig loads
 * orders for that customer's id.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

// 客户选择变更监听
class CartCustomerSelectedListener implements CustomerSelectView_Vertical.OnCustomerSelectListener {
    final DMSCGOrderCartActivity activity;

    CartCustomerSelectedListener(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customer) {
        JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.function);
        JxcCache.getInstance(this.activity.mContext)
                .saveCmCache(JxcCache.getInstance(this.activity.mContext)
                        .toCmCache(customer, this.activity.function));
        // Runs after the cache write, so the cache already holds the new customer when the order
        // reload starts.
        PurchaseOrderConfig.getInstance().loadOrderList(customer.id);
    }
}
