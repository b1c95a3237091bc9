/*
 * Lets the cancel view's tap call cancel on the DMS product selection activity.
 */
package com.wellavan.lightapp.product;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final BaseProductSelectActivityDMS activity;

    CancelClickListener2(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cancel();
    }
}
