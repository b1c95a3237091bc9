/*
 * Confirms cancellation from the remark popup by submitting action "2" with the entered remark;
 * approval uses "1".
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.order.CancelOrderPopup;

// 取消操作备注确认回调
class OrderDetailRejectListener implements CancelOrderPopup.OnRemarkConfirmListener {
    final DMSCGOrderDetailActivity activity;

    OrderDetailRejectListener(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String remark) {
        // 取消操作
        this.activity.submitOrderAction("2", remark);
    }
}
