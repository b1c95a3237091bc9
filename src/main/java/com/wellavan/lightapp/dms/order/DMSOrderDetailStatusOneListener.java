/*
 * Takes the remark confirmed in the cancel-order popup and asks the detail activity to change the
 * order status to "1", passing the remark along.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.order.CancelOrderPopup;

class DMSOrderDetailStatusOneListener implements CancelOrderPopup.OnRemarkConfirmListener  {
    final DMSOrderDetailActivity activity;
    DMSOrderDetailStatusOneListener( DMSOrderDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConfirm(String remark) {
        activity.changeOrderStatus(remark, "1");
    }
}
