/*
 * Handles a ProductListResponse. On success with code "1", result.products replaces the
 * ProductSelectManager selection and is passed to onSuccess. Every other outcome calls onError
 * with no message shown and no reason passed. onFinish follows in every case when a listener is
 * set.
 */
package com.wellavan.lightapp.product.handler;

import android.os.Handler;
import android.os.Message;

import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.listener.DataStateListener;
import com.wellavan.lightapp.product.response.ProductListResponse;

/**
 * 处理商品列表结果
 */

final class ProductListHandler extends Handler {

    final DataStateListener callback;

    ProductListHandler(DataStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        ProductListResponse result = (ProductListResponse) msg.obj;
        if (result.isSuccess()) {
            if ("1".equals(result.code)) {
                if (callback != null) {
                    // The selection changes only when a listener exists, and before onSuccess is
                    // called.
                    ProductSelectManager.getInstance().setSelected(result.products);
                    callback.onSuccess(result.products);
                }
            } else {
                String reason = result.message;
                if (callback != null) {
                    callback.onError();
                }
            }
        } else {
            // A failed request and a rejection by the server both end in the same onError call.
            if (callback != null) {
                callback.onError();
            }
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

}
