/*
 * Opens the order QR capture screen from a button. Its result comes back to the activity's
 * onActivityResult tagged with request code 102.
 */
package com.wellavan.lightapp.chexiao;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.qr.OrderCaptureActivity;

class ScanClickListener implements View.OnClickListener {
    final CXKCActivity activity;

    ScanClickListener(CXKCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.mContext, OrderCaptureActivity.class);
        this.activity.startActivityForResult(intent, 102);
    }
}
