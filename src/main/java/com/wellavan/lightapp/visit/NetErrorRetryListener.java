/*
 * When the retry action of the no-network view is clicked, calls reload on the handler's owner.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.NoNetView;

/**
 * 网络错误时 点击重试的回调
 *
 */
class NetErrorRetryListener implements NoNetView.NetErrorCallback {
    final NetErrorHandler handler;
    
    NetErrorRetryListener(NetErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void netErrorOptClick() {
        handler.owner.reload();
    }
}
