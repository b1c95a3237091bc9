/*
 * Shows a progress dialog while the relevant order's products load and dismisses it when the
 * result arrives. A loadState of 2 finishes the screen; any other state shows the products.
 */
package com.wellavan.lightapp.returngoods;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class RelevantOrderProductsCallback implements DataLoader.LoadCallback {

    final CRGRelavantOrderProductsActy activity;

    RelevantOrderProductsCallback(
            CRGRelavantOrderProductsActy activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showProgressDialog("");
    }

    @Override
    public void onResult(int loadState) {
        activity.dismissProgressDialog();
        if (2 == loadState) {
            activity.finish();
        } else {
            activity.showProducts();
        }
    }
}
