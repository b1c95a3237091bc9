/*
 * Takes the pre-order outcome, records it on the pay activity and then signals the activity
 * handler with what code 10086.
 */
package com.wellavan.lightapp.pay;

import android.os.Message;

class PrepayCallback implements PayManager.PayCallback {

    final PrepayRunnable runnable;

    PrepayCallback(PrepayRunnable prepayRunnable) {
        this.runnable = prepayRunnable;
    }

    @Override
    public void onPaySuccess(String orderNo) {
        runnable.statusCallback.activity.paidOrderNo = orderNo;
        // The amount comes from the dialog input in currency units, not the cents value sent in
        // the order.
        runnable.statusCallback.activity.paidAmount = runnable.statusCallback.input.amount;
        Message message = new Message();
        message.what = 10086;
        runnable.statusCallback.activity.handler.sendMessage(message);
    }

    @Override
    public void onPayFail(String message) {
        runnable.statusCallback.activity.paidOrderNo = null;
        // Failure clears the order number and amount and sends the message in obj; success sends
        // no obj.
        runnable.statusCallback.activity.paidAmount = 0;
        Message msg = new Message();
        msg.what = 10086;
        msg.obj = message;
        runnable.statusCallback.activity.handler.sendMessage(msg);
    }
}
