/*
 * Handles the submit confirmation dialog opened by SubmitClickListener2. Only the first button
 * runs submit(), which it reaches through that click listener's activity. Every other button
 * closes the choice without action.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ConfirmDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final SubmitClickListener2 clickListener;

    ConfirmDialogClickListener(SubmitClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                this.clickListener.activity.submit();
                return;
            default:
                return;
        }
    }
}
