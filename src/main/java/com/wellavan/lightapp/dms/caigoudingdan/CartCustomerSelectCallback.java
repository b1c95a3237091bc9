/*
 * Auto-selects the customer only when the loaded list holds exactly one entry; any other size,
 * including null or empty, is ignored. The chosen customer replaces the cached customer for the
 * function key, and its id makes PurchaseOrderConfig load the order list. Unlike
 * CartCustomerLoadCallback, it leaves the picker enabled and does not change visibility.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.dms.caigoudingdan.config.PurchaseOrderConfig;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;

import java.util.ArrayList;

// 客户选择加载完成回调
class CartCustomerSelectCallback implements DataLoader.DataCallback {
    final DMSCGOrderCartActivity activity;

    CartCustomerSelectCallback(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataStart() {
    }

    @Override
    public void onDataLoaded(int totalCount, ArrayList<CustomerInfo> customers) {
        if (customers == null || customers.size() == 0 || customers.size() != 1) {
            return;
        }
        // 只有一个客户时自动选中
        this.activity.customerSelectView.setCmCustomerInfo(customers.get(0));
        JxcCache.getInstance(this.activity.mContext).deleteCmCache(this.activity.function);
        JxcCache.getInstance(this.activity.mContext)
                .saveCmCache(JxcCache.getInstance(this.activity.mContext)
                        .toCmCache(customers.get(0), this.activity.function));
        PurchaseOrderConfig.getInstance().loadOrderList(customers.get(0).id);
    }
}
