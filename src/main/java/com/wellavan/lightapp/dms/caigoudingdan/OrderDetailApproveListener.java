/*
 * Confirms approval from the remark popup by submitting action "1" with the entered remark; the
 * reject listener uses "2" instead.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.order.CancelOrderPopup;

// 通过操作备注确认回调
class OrderDetailApproveListener implements CancelOrderPopup.OnRemarkConfirmListener {
    final DMSCGOrderDetailActivity activity;

    OrderDetailApproveListener(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String remark) {
        // 通过操作
        this.activity.submitOrderAction("1", remark);
    }
}
