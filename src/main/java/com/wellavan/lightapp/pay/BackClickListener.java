/*
 * Click handler for the pay code screen's back control; it forwards every click to the activity's
 * back method.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PayCodeActivity activity;

    BackClickListener(PayCodeActivity payCodeActivity) {
        activity = payCodeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.back();
    }
}
