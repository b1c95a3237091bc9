package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.kehu.detail.DataLoader;

// 加载进度监听器
class OrderDetailProgressListener implements DataLoader.LoadCallback {
    final DMSCGOrderDetailActivity activity;

    OrderDetailProgressListener(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Shows a progress dialog with empty text.
        this.activity.showProgressDialog("");
    }

    @Override
    public void onResult(int retryCount) {
        // Each result reloads the whole order detail; its value is not used.
        this.activity.loadOrderDetail();
    }
}
