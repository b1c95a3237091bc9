/*
 * Applies a StockCountResponse. With success and code "1", each row's storeCount goes to the
 * matching product in ProductOfflineCache, and each row's prodId is collected into a
 * comma-separated list for onChange. Failures reach onReject and, if showToast is set, also show
 * as a PriceUtils message. onReset is the last listener call on every path.
 */
package com.wellavan.lightapp.product.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.response.StockCountResponse;

import java.util.HashMap;

/**
 * 处理库存数量结果，更新本地商品的库存
 */

final class StockCountHandler extends Handler {

    /**
     * Used for the offline cache, the resource strings and the shown message.
     */
    final Context context;
    final InputStateListener callback;
    final boolean showToast;

    StockCountHandler(Context context, InputStateListener callback,
                      boolean showToast) {
        this.context = context;
        this.callback = callback;
        this.showToast = showToast;
    }

    @Override
    public void handleMessage(Message msg) {
        StockCountResponse result = (StockCountResponse) msg.obj;
        if (result.isSuccess()) {
            if ("1".equals(result.code)) {
                StringBuilder prodIds = new StringBuilder();
                // Each row is a map read with the keys "prodId" and "storeCount".
                for (HashMap<String, String> h : result.data) {
                    ProductInfo p = ProductOfflineCache.getInstance(context)
                            .getProductById(h.get("prodId"));
                    // The default is 0, so a missing key (NullPointerException) or unparseable
                    // text such as "abc" still stores a count of 0.
                    double storeCount = 0;
                    try {
                        storeCount = Double.valueOf(h.get("storeCount"));
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    // A product not found in the local cache is not saved, but its id is still
                    // added to the list below.
                    if (p != null) {
                        p.setStoreCount(storeCount);
                        ProductOfflineCache.getInstance(context).saveProduct(p);
                    }
                    prodIds.append(h.get("prodId"));
                    prodIds.append(",");
                }
                // Removes the last comma, so rows "p1" and "p2" give "p1,p2". With no rows the
                // list stays empty and onChange receives "", since this handler adds no fallback
                // id.
                if (prodIds.toString().endsWith(",")) {
                    prodIds.deleteCharAt(prodIds.length() - 1);
                }
                if (callback != null) {
                    callback.onChange(prodIds.toString());
                }
            } else {
                String reason = result.message;
                if ("".equals(reason)) {
                    reason = context.getString(R.string.connect_timeout);
                }
                // Shown only when the caller asked for messages; the listener is told either way.
                if (showToast) {
                    PriceUtils.showMessage(context.getString(R.string.getdata_fail_2) +
                            "," + context.getString(R.string.reason) + ":"
                            + reason, context);
                }
                if (callback != null) {
                    callback.onReject(reason);
                }
            }
        } else {
            // A failed request reports only the timeout text.
            if (showToast) {
                PriceUtils.showMessage(context.getString(R.string.connect_timeout),
                        context);
            }
            if (callback != null) {
                callback.onReject(context.getString(R.string.connect_timeout));
            }
        }
        if (callback != null) {
            callback.onReset();
        }
    }

}
