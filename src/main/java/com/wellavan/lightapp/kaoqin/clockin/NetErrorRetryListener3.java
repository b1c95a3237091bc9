/*
 * Retry action for the network error view: hides the error view, shows the list again and starts
 * the list's refresh, which reloads from the first page.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

import com.wellavan.lightapp.view.NoNetView;

class NetErrorRetryListener3 implements NoNetView.NetErrorCallback {
    final DakaListHandler handler;

    NetErrorRetryListener3(DakaListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void netErrorOptClick() {
        handler.fragment.noNetView.setVisibility(View.GONE);
        handler.fragment.listView.setVisibility(View.VISIBLE);
        handler.fragment.listView.startRefresh();
    }
}
