/*
 * Relays authorization progress to the pay activity: it shows a progress dialog on start, posts
 * failures to the activity handler and, on success, creates the pre-order.
 */
package com.wellavan.lightapp.pay;

import android.os.Message;

class PayStatusCallback implements PayManager.PayStatusListener {

    final PayActivity activity;
    final PayInputDialog.PayInput input;
    final int requestCode;

    PayStatusCallback(PayActivity activity, PayInputDialog.PayInput input, int requestCode) {
        this.activity = activity;
        this.input = input;
        this.requestCode = requestCode;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog("");
    }

    @Override
    public void onError(String message) {
        Message msg = new Message();
        // Uses the same what code as PrepayCallback, with the error text in obj.
        msg.what = 10086;
        msg.obj = message;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onSuccess() {
        // runOnUiThread makes createOrder run on the UI thread, so the PrepayHandler it builds
        // gets the main looper.
        activity.runOnUiThread(new PrepayRunnable(this));
    }
}
