/*
 * Responds to the customer selector's clear action by dropping cached products for CUSTOMER_KEY,
 * forgetting the linked relevant order and its label, and refreshing the activity's views;
 * cancelling does nothing.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class CustomerSelectClearListener implements CustomerSelectView_Vertical.ClearListener {

    final CustomerReturnGoodsAddActy activity;

    CustomerSelectClearListener(CustomerReturnGoodsAddActy acty) {
        activity = acty;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClear() {
        JxcCache.getInstance(activity.mContext).clearProducts(
                CustomerReturnGoodsAddActy.CUSTOMER_KEY);
        activity.relevantOrder = null;

        activity.relevantOrderView.setText("");
        // Runs last so it sees the cleared relevantOrder and empty label.
        activity.updateViews();
    }
}
