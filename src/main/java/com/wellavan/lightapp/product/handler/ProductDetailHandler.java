/*
 * Handles a ProductInfoResponse on its Looper thread. With success and code "1" the returned data
 * is removed from the ProductSelectManager selection and then passed to onSuccess. On a server
 * rejection or a failed request a message is shown through the application context and onError
 * runs. onFinish closes every path when a listener is present.
 */
package com.wellavan.lightapp.product.handler;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.base.ExmobiApp;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.listener.DataStateListener;
import com.wellavan.lightapp.product.response.ProductInfoResponse;

/**
 * 处理商品信息结果，失败时提示原因
 */

final class ProductDetailHandler extends Handler {

    final DataStateListener callback;

    ProductDetailHandler(DataStateListener callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        ProductInfoResponse result = (ProductInfoResponse) msg.obj;
        if (result.isSuccess()) {
            if ("1".equals(result.code)) {
                if (callback != null) {
                    // Removal happens before onSuccess, so the listener already sees a selection
                    // without these entries; like the call in the data handler, it runs only when
                    // a listener exists.
                    ProductSelectManager.getInstance().removeSelectedByIds(result.data);
                    callback.onSuccess(result.data);
                }
            } else {
                String reason = result.message;
                if ("".equals(reason)) {
                    // An empty server message is shown as the connect_timeout text instead.
                    reason = ExmobiApp.getInstance().getString(R.string.connect_timeout);
                }
                PriceUtils.showMessage(ExmobiApp.getInstance().getString(R.string.getdata_fail_2) +
                                "," + ExmobiApp.getInstance().getString(R.string.reason) + ":" + reason,
                        ExmobiApp.getInstance().getApplicationContext());
                if (callback != null) {
                    callback.onError();
                }
            }
        } else {
            // A failed request shows only the timeout text, with no failure prefix or reason
            // label.
            PriceUtils.showMessage(ExmobiApp.getInstance().getString(R.string.connect_timeout),
                    ExmobiApp.getInstance().getApplicationContext());
            if (callback != null) {
                callback.onError();
            }
        }
        // This call is made after either onSuccess or onError.
        if (callback != null) {
            callback.onFinish();
        }
    }

}
