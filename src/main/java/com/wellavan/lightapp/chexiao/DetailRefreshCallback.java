/*
 * Called by the delivery detail adapter whenever its data changes. It only asks the detail
 * activity to recompute its summary through refreshSummary, so edits to rows show in the totals at
 * once.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.chexiao.adapter.DeliveryDetailAdapter;

class DetailRefreshCallback implements DeliveryDetailAdapter.OnDataChangedListener {
    final CXPeiSongDetailActivity.RequestHandler handler;
    final CXPeiSongDetailActivity activity;

    DetailRefreshCallback(CXPeiSongDetailActivity.RequestHandler handler, CXPeiSongDetailActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onDataChanged() {
        activity.refreshSummary();
    }
}
