/*
 * Routes the order-list dialog's confirm and cancel buttons to the activity's onConfirm and
 * onCancel, and other view ids do nothing. Unlike the cart dialog listeners, it does not dismiss
 * the dialog itself.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

// 对话框按钮点击监听
class DialogButtonClickListener implements ConfirmDialog.ButtonClickListener {
    final DMSCGOrderListActivity.OrderListDialogListener listener;
    final DMSCGOrderListActivity activity;

    DialogButtonClickListener(DMSCGOrderListActivity.OrderListDialogListener listener, DMSCGOrderListActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: // 确认按钮
                this.activity.onConfirm();
                break;
            case R.id.button2: // 取消按钮
                this.activity.onCancel();
                break;
        }
    }
}
