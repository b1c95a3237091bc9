/*
 * Creates the pre-order from the pay activity's order info and the confirmed input, wiring its
 * result to PrepayCallback.
 */
package com.wellavan.lightapp.pay;

class PrepayRunnable implements Runnable {

    final PayStatusCallback statusCallback;

    PrepayRunnable(PayStatusCallback payStatusCallback){
        this.statusCallback = payStatusCallback;
    }

    @Override
    public void run() {

        // The amount becomes cents by rounding, e.g. 0.1 times 100 gives 10.000000000000002,
        // rounded to 10; payBy is 1 and requestCode becomes payMode.
        PayManager.getInstance(statusCallback.activity.mContext).createOrder(statusCallback.activity.payInfo.orderNo,
                statusCallback.activity.payInfo.workNo,
                statusCallback.input.remark,
                Math.round(statusCallback.input.amount * 100),
                1, statusCallback.requestCode,new PrepayCallback(this));
    }
}
