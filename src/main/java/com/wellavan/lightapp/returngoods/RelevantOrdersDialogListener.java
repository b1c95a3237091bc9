/*
 * Handles the add screen's dialog that leads to relevant orders. The first button discards cached
 * products for CUSTOMER_KEY and the current relevant order, then opens the relevant-orders list
 * for the order's customer. The second button only dismisses the dialog.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class RelevantOrdersDialogListener implements ConfirmDialog.ButtonClickListener {

    final CustomerReturnGoodsAddActy activity;

    RelevantOrdersDialogListener(CustomerReturnGoodsAddActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                JxcCache.getInstance(activity.mContext).clearProducts(
                        CustomerReturnGoodsAddActy.CUSTOMER_KEY);
                // The first button does not dismiss the dialog itself; it only clears state and
                // starts the next screen.
                activity.relevantOrder = null;
                Intent seeRelevantOrders = new Intent(activity,
                        CRGRelanvantOrdersActy.class);
                seeRelevantOrders.putExtra("CMCustomerInfo",
                        activity.orderData.getCustomerInfo());
                activity.startActivity(seeRelevantOrders);
                break;
            case R.id.button2:
                activity.relevantOrdersDialog.dismiss();
                break;
            default:
                break;
        }
    }

}
