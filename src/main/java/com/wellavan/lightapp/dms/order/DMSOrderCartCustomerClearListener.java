/*
 * Reacts to the customer selector being cleared. It drops the cart's product caches for the
 * function key, clears the selection and redraws products, totals and the bottom bar. Cancelling
 * does nothing.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class DMSOrderCartCustomerClearListener implements CustomerSelectView_Vertical.ClearListener {
    final DMSOrderCartActivity activity;
    DMSOrderCartCustomerClearListener(DMSOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        // Only the product caches go here; the cached customer entry is not deleted, unlike the
        // clear-cart confirm path.
        JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.functionKey);
        JxcCache.getInstance(activity.mContext).deleteUnmarkedPdCaches(activity.functionKey);
        activity.customerSelectView.clearSelection();
        activity.refreshProducts();
        activity.refreshTotal();
        activity.refreshBottom();
    }

    @Override
    public void onCancel() {

    }

}
