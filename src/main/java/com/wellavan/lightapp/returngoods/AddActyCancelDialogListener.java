/*
 * Handles the two buttons of the add screen's cancel dialog: the first button clears the
 * activity's order data and then closes the dialog, the second only closes it, and any other view
 * id is ignored.
 */
package com.wellavan.lightapp.returngoods;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AddActyCancelDialogListener implements ConfirmDialog.ButtonClickListener {

    final CustomerReturnGoodsAddActy activity;

    AddActyCancelDialogListener(CustomerReturnGoodsAddActy acty) {
        activity = acty;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.orderData.clear();
                activity.cancelDialog.dismiss();
                break;
            case R.id.button2:
                activity.cancelDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
