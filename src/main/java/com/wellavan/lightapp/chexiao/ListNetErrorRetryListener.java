/*
 * Retries the delivery list load when the no-network view's action is pressed, by calling the list
 * activity's loadData again.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.view.NoNetView;

class ListNetErrorRetryListener implements NoNetView.NetErrorCallback {
    final CXPeiSongListActivity.RequestHandler handler;
    final CXPeiSongListActivity activity;

    ListNetErrorRetryListener(CXPeiSongListActivity.RequestHandler handler, CXPeiSongListActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void netErrorOptClick() {
        activity.loadData();
    }
}
