/*
 * Takes the remark confirmed in the cancel-order popup and requests status "2" for the order
 * through the detail activity, together with that remark.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.order.CancelOrderPopup;

class DMSOrderDetailStatusTwoListener implements CancelOrderPopup.OnRemarkConfirmListener {
    final DMSOrderDetailActivity activity;
    DMSOrderDetailStatusTwoListener( DMSOrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(String remark) {
        activity.changeOrderStatus(remark, "2");
    }
}
