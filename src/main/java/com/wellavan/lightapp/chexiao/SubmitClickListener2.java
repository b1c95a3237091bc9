/*
 * Asks for confirmation before submitting. A click opens a confirm dialog with an empty title and
 * the xs_submit_ask message. ConfirmDialogClickListener calls submit only when the first button is
 * pressed.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SubmitClickListener2 implements View.OnClickListener {
    final CXXSSubmitActivity activity;

    SubmitClickListener2(CXXSSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new ConfirmDialog(this.activity.mContext, "", this.activity.getString(R.string.xs_submit_ask), ConfirmDialog.TYPE_CONFIRM, new ConfirmDialogClickListener(this)).show();
    }
}
