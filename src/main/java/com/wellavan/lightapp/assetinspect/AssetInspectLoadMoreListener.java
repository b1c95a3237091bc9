/*
 * Registers as the load-more callback for the asset inspection list and takes no action when the
 * list asks for more rows.
 */
package com.wellavan.lightapp.assetinspect;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class AssetInspectLoadMoreListener implements CustomListview.OnLoadMoreListener {
    final AssetInspectActivity activity;

    AssetInspectLoadMoreListener(AssetInspectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
    }
}
