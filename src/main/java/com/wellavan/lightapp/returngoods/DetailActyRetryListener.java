/*
 * Closes the detail screen when the retry dialog's button is clicked, reaching the activity
 * through the handler that created this listener.
 */
package com.wellavan.lightapp.returngoods;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class DetailActyRetryListener implements ConfirmDialog.ButtonClickListener {

    final DetailActyMessageHandler outer;

    DetailActyRetryListener(DetailActyMessageHandler acty) {
        outer = acty;
    }

    @Override
    public void onClick(View v) {
        outer.activity.back();
    }

}
