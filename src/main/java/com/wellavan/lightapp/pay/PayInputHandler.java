/*
 * Receives confirmed input from the pay input dialog and starts a payment on the pay activity,
 * passing the input on unchanged.
 */
package com.wellavan.lightapp.pay;

class PayInputHandler implements PayInputDialog.InputCallback {

    final PayActivity activity;

    PayInputHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(PayInputDialog.PayInput payInput) {
        // 1000: cash payment
        activity.startPay(payInput,1000);
    }
}
