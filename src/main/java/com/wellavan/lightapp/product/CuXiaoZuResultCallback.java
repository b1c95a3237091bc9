/*
 * Listens for input results on the promotion group detail screen and refreshes its views only when
 * a non-blank result arrives.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.product.listener.InputStateListener;

class CuXiaoZuResultCallback implements InputStateListener {
    final CuXiaoZuDetailActivity activity;

    CuXiaoZuResultCallback(CuXiaoZuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onChange(String result) {
        // Blank results leave the views untouched.
        if (!CommonUtils.isBlank(result)) {
            this.activity.refreshViews();
        }
    }

    @Override
    public void onReject(String msg) {
    }
}
