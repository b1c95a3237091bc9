/*
 * Finish button on the payment success screen; it closes that activity without setting a result.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class SuccessFinishClickListener implements View.OnClickListener {

    final PaySuccessActivity activity;

    SuccessFinishClickListener(PaySuccessActivity paySuccessActivity) {
        this.activity = paySuccessActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
