/*
 * Retries the load when the no-network view's action is pressed, by calling
 * CXPeiSongQueRenListActivity.loadData again.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.view.NoNetView;

class QueRenNetErrorRetryListener implements NoNetView.NetErrorCallback {
    final CXPeiSongQueRenListActivity.RequestHandler handler;

    final CXPeiSongQueRenListActivity activity;

    QueRenNetErrorRetryListener(CXPeiSongQueRenListActivity.RequestHandler handler, CXPeiSongQueRenListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void netErrorOptClick() {
        activity.loadData();
    }
}
