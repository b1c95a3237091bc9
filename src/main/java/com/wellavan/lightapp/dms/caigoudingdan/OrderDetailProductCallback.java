/*
 * Reacts to product input state on the order detail screen. A reset dismisses the progress dialog,
 * a change opens the cart editor and ignores its message, and a rejection shows its message as a
 * toast.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.product.listener.InputStateListener;

// 商品输入状态监听器
class OrderDetailProductCallback implements InputStateListener {
    final DMSCGOrderDetailActivity activity;

    OrderDetailProductCallback(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        this.activity.dismissProgressDialog();
    }

    @Override
    public void onChange(String message) {
        this.activity.openModifyCart();
    }

    @Override
    public void onReject(String message) {
        this.activity.showToast(message);
    }
}
