/*
 * Re-enables the order info submit button whenever the dialog it is attached to closes, whether
 * through a button, a back press or code.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.DialogInterface;

// 弹窗关闭监听 - 恢复提交按钮
class OrderInfoPrimaryDismissListener implements DialogInterface.OnDismissListener {
    final DMSCGOrderInfoActivity activity;

    OrderInfoPrimaryDismissListener(DMSCGOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.submitButton.setEnabled(true);
    }
}
