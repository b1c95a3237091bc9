/*
 * Turns the missed-visit submit button back on whenever the dialog it listens to closes, however
 * it was closed.
 */
package com.wellavan.lightapp.visit;

import android.content.DialogInterface;

/**
 * Description: dialog关闭事件
 */
class VisitMissedDismissListener implements DialogInterface.OnDismissListener {

    final SeniorVisitMissedActivity activity;

    VisitMissedDismissListener(SeniorVisitMissedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.submitButton.setEnabled(true);
    }
}
