/*
 * Handles the customer-switch confirmation dialog. Confirming clears the current selection in
 * customerSelectView before closing the dialog, cancelling only closes it, and any other view id
 * is ignored.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

// 切换客户确认弹窗
class CartConfirmDialogListener implements ConfirmDialog.ButtonClickListener {
    final DMSCGOrderCartActivity activity;

    CartConfirmDialogListener(DMSCGOrderCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: // 确认 - 清空客户选择
                this.activity.customerSelectView.clearSelection();
                this.activity.confirmDialog.dismiss();
                break;
            case R.id.button2: // 取消
                this.activity.confirmDialog.dismiss();
                break;
        }
    }
}
