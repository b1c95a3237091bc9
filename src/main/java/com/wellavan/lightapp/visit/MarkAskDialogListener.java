/*
 * Handles the dialog that asks, during a check-in, whether to mark the customer's position when
 * the customer has no saved location.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class MarkAskDialogListener implements ConfirmDialog.ButtonClickListener {
    final LocationResultRunnable runnable;

    MarkAskDialogListener(LocationResultRunnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                runnable.holder.activity.confirmDialog.dismiss();
                // Yes stores the current fix as "lat,lon" in markLocation before submitting with
                // marking on, so the submit can use it.
                runnable.holder.activity.markLocation = runnable.holder.activity.location.getLatitude() + "," +
                        runnable.holder.activity.location.getLongitude();
                // 直接打卡
                runnable.holder.activity.submitCheckIn(true);
                break;
            case R.id.button2:
                runnable.holder.activity.confirmDialog.dismiss();
                // No submits the check-in without marking.
                runnable.holder.activity.submitCheckIn(false);
                break;
        }
    }
}
