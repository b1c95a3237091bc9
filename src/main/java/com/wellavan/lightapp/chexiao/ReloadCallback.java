/*
 * Second step after CancelCallback. Once the product info request succeeds, it reloads the sale
 * detail activity's data; a failure shows a toast. onFinish is empty, and CancelCallback.onFinish
 * dismisses the dialog.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.product.listener.InputStateListener;

class ReloadCallback implements InputStateListener {

    final CancelCallback parent;

    ReloadCallback(CancelCallback mCallback) {
        parent = mCallback;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String s) {
        parent.activity.loadData();
    }

    @Override
    public void onFailure(String s) {
        parent.activity.showToast(s);
    }
}
