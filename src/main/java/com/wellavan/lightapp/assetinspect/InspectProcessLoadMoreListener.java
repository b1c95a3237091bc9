/*
 * Registers as the load-more callback for the inspection process list and takes no action when it
 * fires.
 */
package com.wellavan.lightapp.assetinspect;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class InspectProcessLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final InspectProcessActivity activity;

    InspectProcessLoadMoreListener(InspectProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
    }
}
