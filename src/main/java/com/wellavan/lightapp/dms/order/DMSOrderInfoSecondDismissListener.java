/*
 * Like the first dismiss listener, turns the submit button back on as soon as its dialog is
 * dismissed, so the order can be submitted again.
 */
package com.wellavan.lightapp.dms.order;

import android.content.DialogInterface;

class DMSOrderInfoSecondDismissListener implements DialogInterface.OnDismissListener {
    final DMSOrderInfoActivity activity;
    DMSOrderInfoSecondDismissListener(DMSOrderInfoActivity DMSOrderInfoActivity) {
        this.activity = DMSOrderInfoActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.submitButton.setEnabled(true);
    }
}
