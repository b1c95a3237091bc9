/*
 * Retry action for the error view: it hides the error view, shows the list again and starts a
 * refresh through the handler's fragment.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

import com.wellavan.lightapp.view.NoNetView;

class NetErrorRetryListener4 implements NoNetView.NetErrorCallback {
    final ResultHandler handler;

    NetErrorRetryListener4(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void netErrorOptClick() {
        handler.fragment.noNetView.setVisibility(View.GONE);
        handler.fragment.listView.setVisibility(View.VISIBLE);
        handler.fragment.listView.startRefresh();
    }
}
