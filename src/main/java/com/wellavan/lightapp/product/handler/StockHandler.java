/*
 * Applies a StockParser result. With success and code "1", each row's current and available stock
 * are written to the matching product in ProductOfflineCache, and each row's id is gathered into a
 * comma-separated list. That list, or a fixed id when there are no rows, goes to onChange.
 * Failures go to onReject and, if showToast is set, to a PriceUtils message. onReset is the final
 * listener call on every path.
 */
package com.wellavan.lightapp.product.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.model.ProductInfo;
import com.wellavan.lightapp.product.response.StockParser;

import java.util.HashMap;

/**
 * 处理现存量与可用量结果，更新本地商品的库存
 */

final class StockHandler extends Handler {

    final Context context;
    final InputStateListener callback;
    /**
     * When false, failures reach only the listener.
     */
    final boolean showToast;

    StockHandler(Context context, InputStateListener callback,
                 boolean showToast) {
        this.context = context;
        this.callback = callback;
        this.showToast = showToast;
    }

    @Override
    public void handleMessage(Message msg) {
        StockParser result = (StockParser) msg.obj;
        if (result.isSuccess()) {
            if ("1".equals(result.code)) {
                StringBuilder prodIds = new StringBuilder();
                // Rows here use the lowercase keys "prodid", "currentstock" and "enablestock",
                // unlike the camel-case keys read in StockCountHandler.
                for (HashMap<String, String> h : result.data) {
                    ProductInfo p = ProductOfflineCache.getInstance(context)
                            .getProductById(h.get("prodid"));
                    // Both values start at 0 and keep that value if their key is missing or does
                    // not parse.
                    double currentStock = 0;
                    double enableStock = 0;
                    try {
                        currentStock = Double.valueOf(h.get("currentstock"));
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }
                    // A separate try means a bad currentstock value does not stop enablestock from
                    // being read, and the reverse.
                    try {
                        enableStock = Double.valueOf(h.get("enablestock"));
                    } catch (NumberFormatException | NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Both stock values are set before a single save of the product.
                    if (p != null) {
                        p.setCurrentStock(currentStock);
                        p.setEnableStock(enableStock);
                        ProductOfflineCache.getInstance(context).saveProduct(p);
                    }
                    // The id is appended even when no local product matched it.
                    prodIds.append(h.get("prodid"));
                    prodIds.append(",");
                }
                // 没有商品时使用占位 id
                if (CommonUtils.isBlank(prodIds.toString())) {
                    // The fixed id is only appended to an empty builder, so with no rows onChange
                    // gets that one id, in the same form as the fallback in PriceSaveHandler.
                    prodIds.append("20170209112233446,");
                }
                // Removes one trailing comma, for example "p1,p2," becomes "p1,p2".
                if (prodIds.toString().endsWith(",")) {
                    prodIds.deleteCharAt(prodIds.length() - 1);
                }
                if (callback != null) {
                    callback.onChange(prodIds.toString());
                }
            } else {
                String reason = result.message;
                // An empty server message becomes the connect_timeout text for both the shown
                // message and onReject.
                if ("".equals(reason)) {
                    reason = context.getString(R.string.connect_timeout);
                }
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
            if (showToast) {
                PriceUtils.showMessage(context.getString(R.string.connect_timeout),
                        context);
            }
            if (callback != null) {
                callback.onReject(context.getString(R.string.connect_timeout));
            }
        }
        // Runs after onChange or onReject, whichever branch ran.
        if (callback != null) {
            callback.onReset();
        }
    }

}
