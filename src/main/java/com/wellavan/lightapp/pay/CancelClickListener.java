/*
 * Click handler for the input dialog's cancel button; it only dismisses the popup, so the confirm
 * callback is never invoked.
 */
package com.wellavan.lightapp.pay;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final PayInputDialog dialog;

    CancelClickListener(PayInputDialog payInputDialog) {
        this.dialog = payInputDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.popupWindow.dismiss();
    }
}
