/*
 * Second dismiss listener with the same effect: whenever its dialog closes, the submit button of
 * the order info screen is enabled again.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.content.DialogInterface;

// 弹窗关闭监听 - 恢复提交按钮
class OrderInfoSecondaryDismissListener implements DialogInterface.OnDismissListener {
    final DMSCGOrderInfoActivity activity;

    OrderInfoSecondaryDismissListener(DMSCGOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.submitButton.setEnabled(true);
    }
}
