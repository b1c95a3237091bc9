/*
 * Back button handler for the payment list screen; it finishes the activity without refreshing or
 * returning any result.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class ListBackClickListener implements View.OnClickListener {

    final PayListActivity activity;

    ListBackClickListener(PayListActivity payListActivity) {
        this.activity = payListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
