/*
 * Close button on the payment success detail screen; it finishes the activity, the same effect as
 * that screen's finish button listener.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class SuccessDetailCloseClickListener implements View.OnClickListener {

    final PaySuccessDetailActivity activity;

    SuccessDetailCloseClickListener(PaySuccessDetailActivity paySuccessDetailActivity) {
        this.activity = paySuccessDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
