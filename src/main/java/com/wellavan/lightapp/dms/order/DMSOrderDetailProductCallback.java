/*
 * Bridges an input-state listener to the order detail page. A reset hides the progress dialog, a
 * change starts the modify flow and ignores the value, and a rejection shows the error text.
 */
package com.wellavan.lightapp.dms.order;

import com.wellavan.lightapp.product.listener.InputStateListener;

class DMSOrderDetailProductCallback implements InputStateListener {

    final DMSOrderDetailActivity activity;

    DMSOrderDetailProductCallback(DMSOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        activity.dismissProgressDialog();
    }

    @Override
    public void onChange(String objValue) {
        activity.modifyOrder();
    }

    @Override
    public void onReject(String err) {
        activity.showToast(err);
    }

}
