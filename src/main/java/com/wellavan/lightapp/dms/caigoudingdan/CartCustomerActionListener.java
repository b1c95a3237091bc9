/*
 * Reacts to the customer picker being cleared by wiping the cart's product caches for the
 * activity's function key, then redrawing the cart, prices and summary. The cached customer record
 * is kept here, unlike in the empty-cart dialog, which also deletes it.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

// 客户选择控件操作回调
class CartCustomerActionListener implements CustomerSelectView_Vertical.ClearListener {
    final DMSCGOrderCartActivity activity;

    CartCustomerActionListener(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        // 重置购物车
        JxcCache.getInstance(this.activity.mContext)
                .deletePdCachesByU(this.activity.function);
        JxcCache.getInstance(this.activity.mContext)
                .deleteUnmarkedPdCaches(this.activity.function);
        this.activity.refreshCartView();
        this.activity.refreshPriceView();
        this.activity.refreshSummary();
    }

    @Override
    public void onCancel() {
        // 取消操作，不处理
    }
}
