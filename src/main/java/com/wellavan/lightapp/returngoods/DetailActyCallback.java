/*
 * Load callback for the return-order detail screen: when loading starts a progress dialog is
 * shown, and when a result arrives the detail is requested whatever its loadState.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class DetailActyCallback implements DataLoader.LoadCallback {

    final CustomerReturnGoodsDetailActy activity;

    DetailActyCallback(CustomerReturnGoodsDetailActy acty) {
        activity = acty;
    }

    @Override
    public void onStart() {
        // show progress dialog
        activity.showProgressDialog("");
    }

    @Override
    public void onResult(int loadState) {
        activity.requestDetail();
    }
}
