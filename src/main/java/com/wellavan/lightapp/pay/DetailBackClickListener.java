/*
 * Back button handler for the payment detail screen; it finishes the activity and passes no
 * result.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {

    final PayDetailActivity activity;

    DetailBackClickListener(PayDetailActivity payDetailActivity) {
        this.activity = payDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
