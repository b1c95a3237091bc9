/*
 * Passes the outcome of a payment to the activity's pay-type display. Success shows the payment
 * name and failure shows the error text, both through updatePayType.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.pay.view.PayTypeView;

class PayTypeListener implements PayTypeView.PayResultListener {
    final CXXSSubmitActivity activity;

    PayTypeListener(CXXSSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaySuccess(String payCode, String payName, String payResult) {
        this.activity.updatePayType(payName);
    }

    @Override
    public void onPayFailure(String errInfo) {
        this.activity.updatePayType(errInfo);
    }
}
