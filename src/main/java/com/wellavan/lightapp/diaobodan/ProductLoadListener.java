/*
 * Passes PriceUtils replies back to the activity through the parent callback: onChange stores the
 * info in productInfo, onReject sets it to "", and onReset dismisses the progress dialog opened by
 * ProductLoadCallback.onStart.
 */
package com.wellavan.lightapp.diaobodan;

import com.wellavan.lightapp.product.listener.InputStateListener;

class ProductLoadListener implements InputStateListener {

    final ProductLoadCallback parent;

    ProductLoadListener(ProductLoadCallback callback) {
        parent = callback;
    }

    @Override
    public void onReset() {
        parent.activity.dismissProgressDialog();
    }

    @Override
    public void onChange(String info) {
        parent.activity.productInfo = info;
    }

    @Override
    public void onReject(String reason) {
        parent.activity.productInfo = "";
    }
}
