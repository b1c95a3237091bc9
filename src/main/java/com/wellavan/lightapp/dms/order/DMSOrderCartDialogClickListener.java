/*
 * Handles the delete-confirmation dialog for a single cart product. The confirm button deletes
 * whichever product the cart list has selected and then closes the dialog, the cancel button only
 * closes it, and any other view id is ignored.
 */
package com.wellavan.lightapp.dms.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DMSOrderCartDialogClickListener implements ConfirmDialog.ButtonClickListener{
    final DMSOrderCartActivity activity;
    DMSOrderCartDialogClickListener(DMSOrderCartActivity DMSOrderCartActivity) {
        activity = DMSOrderCartActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: // 购物车删除单个商品
                activity.cartListView.deleteSelectedProduct();
                activity.deleteDialog.dismiss();
                break;
            case R.id.button2: //取消
                activity.deleteDialog.dismiss();
                break;

            default:
                break;
        }
    }
}
