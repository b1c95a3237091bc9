/*
 * Handles the two buttons of the cart's confirm dialog: button1 empties the cart and closes the
 * dialog, button2 only closes it.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 处理购物车界面确认对话框的按钮点击事件的监听器
 */
class CartDialogClickListener implements ConfirmDialog.ButtonClickListener {
    /**
     * The cart activity whose dialog and cartManager this listener acts on.
     */
    final DMSCPCartActivity cartActivity;

    CartDialogClickListener(DMSCPCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button2:
                cartActivity.dialog.dismiss();
                break;
            case R.id.button1:
                // The cart is cleared before the dialog closes, so confirming always empties it;
                // clicks from any other view id do nothing.
                cartActivity.cartManager.clear();
                cartActivity.dialog.dismiss();
                break;
        }
    }
}
