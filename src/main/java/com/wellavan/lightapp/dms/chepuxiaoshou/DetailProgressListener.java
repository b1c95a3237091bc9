/*
 * Ties the stages of the detail data loader to the detail activity: a progress dialog on start,
 * then a reload of the order detail on each result.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import com.wellavan.lightapp.kehu.detail.DataLoader;

/**
 * 处理车谱详情数据加载各个阶段的回调事件的监听器
 */
class DetailProgressListener implements DataLoader.LoadCallback {
    final DMSCPDetailActivity detailActivity;

    DetailProgressListener(DMSCPDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void onStart() {
        // Shows the progress dialog with an empty message.
        this.detailActivity.showProgressDialog("");
    }

    /**
     * Each result calls loadOrderDetail again, whatever its value.
     */
    @Override
    public void onResult(int retryCount) {
        this.detailActivity.loadOrderDetail();
    }
}
