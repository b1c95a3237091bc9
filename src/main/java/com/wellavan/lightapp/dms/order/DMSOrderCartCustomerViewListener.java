/*
 * Applies a customer the user picked in the selector. It replaces the cached customer for the
 * function key, drops unmarked product caches, configures and enables the selector, starts an
 * order-status load and tells the activity the customer changed.
 */
package com.wellavan.lightapp.dms.order;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.dms.order.config.PurchaseOrderConfig;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class DMSOrderCartCustomerViewListener implements CustomerSelectView_Vertical.OnCustomerSelectListener {
    final DMSOrderCartActivity activity;
    DMSOrderCartCustomerViewListener(DMSOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerSelected(CustomerInfo customerInfo) {
        JxcCache.getInstance(activity.mContext).deleteCmCache(activity.functionKey);
        // Only unmarked product caches are removed. deletePdCachesByU is not called, so the caches
        // it would remove stay in place across a customer switch.
        JxcCache.getInstance(activity.mContext).deleteUnmarkedPdCaches(activity.functionKey);
        JxcCache.getInstance(activity.mContext).saveCmCache(JxcCache
                .getInstance(activity.mContext).toCmCache(customerInfo,activity.functionKey));
        // A blank tradeType defaults to "2", matching the value given to onCustomerChanged below.
        activity.  customerSelectView.setDMSParam("5",
                customerInfo.id,
                CommonUtils.isBlank(customerInfo.tradeType) ?
                        "2" : customerInfo.tradeType, "2");
        activity.customerSelectView.setEnabled(true);
        PurchaseOrderConfig.getInstance()
                .loadOrderStatusAsync( customerInfo.id );
        // customerInfo is dereferenced with no null check throughout, so the selector must always
        // pass a real customer.
        activity.  onCustomerChanged( customerInfo.id,
                CommonUtils.isBlank(customerInfo.tradeType)?"2":customerInfo.tradeType);
    }
}
