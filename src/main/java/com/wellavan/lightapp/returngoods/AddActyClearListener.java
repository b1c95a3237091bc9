/*
 * Handles the confirm button of the add screen's clear dialog by resetting the chosen customer and
 * wiping everything cached for the return order, then leaving the screen; other buttons do
 * nothing.
 */
package com.wellavan.lightapp.returngoods;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class AddActyClearListener implements ConfirmDialog.ButtonClickListener {

    final CustomerReturnGoodsAddActy activity;

    AddActyClearListener(CustomerReturnGoodsAddActy acty) {
        activity = acty;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button1:
                // The selector is reset first, then cached products and the cached customer under
                // the shared CUSTOMER_KEY are removed so a later visit finds nothing to restore.
                // Only after the in-memory product list is emptied does back() run.
                activity.customerSelectView.setCmCustomerInfo(null);

                JxcCache.getInstance(activity.mContext).clearProducts(
                        CustomerReturnGoodsAddActy.CUSTOMER_KEY);
                JxcCache.getInstance(activity.mContext).clearCustomer(
                        CustomerReturnGoodsAddActy.CUSTOMER_KEY);
                activity.productList.clear();
                activity.back();
                break;
            default:
                break;
        }
    }
}
