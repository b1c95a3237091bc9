/*
 * Handles the save screen's confirm dialog: the first button closes the dialog and then calls
 * saveOrder, the second only closes it, and other ids are ignored.
 */
package com.wellavan.lightapp.returngoods;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SaveOrderDialogClickListener implements ConfirmDialog.ButtonClickListener {

    final CustomerReturnGoodsSaveOrderActivity activity;

    SaveOrderDialogClickListener(CustomerReturnGoodsSaveOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The dialog is dismissed before saveOrder runs, so it does not remain open during
                // the save.
                activity.confirmDialog.dismiss();
                activity.saveOrder();
                break;
            case R.id.button2:
                activity.confirmDialog.dismiss();
                break;
            default:
        }
    }
}
