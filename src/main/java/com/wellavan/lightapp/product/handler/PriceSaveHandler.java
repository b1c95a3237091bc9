/*
 * Applies a ProductPriceParser result. On success with code "1" it writes the returned prices
 * through ProductOfflineCache, turns the ids that call returns into
 * ProductSelectManager.lastKeyword, rebuilds the promotion cache in JxcCache and passes the ids to
 * onChange. Failures reach onReject with a reason and, when showToast is set, also appear as a
 * PriceUtils message. onReset is the final listener call on every path.
 */
package com.wellavan.lightapp.product.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.ProductSelectManager;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.model.ProductPromotion;
import com.wellavan.lightapp.product.response.ProductPriceParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 处理客户价格结果，保存价格并刷新促销缓存
 */

final class PriceSaveHandler extends Handler {

    final Context context;
    final InputStateListener callback;
    /**
     * When false, failures are reported only through the listener, with no on-screen message.
     */
    final boolean showToast;

    PriceSaveHandler(Context context, InputStateListener callback,
                     boolean showToast) {
        this.context = context;
        this.callback = callback;
        this.showToast = showToast;
    }

    @Override
    public void handleMessage(Message msg) {
        ProductPriceParser result = (ProductPriceParser) msg.obj;
        if (result.isSuccess()) {
            if ("1".equals(result.code)) {
                List list = result.data;

                // The two println timestamps bracket the updateDisplayFields call, so the duration
                // of the database write can be read from standard output.
                System.out.println("time========客户价格保存数据库开始========="
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())
                        .format(new Date()));
                System.out.println("time========客户价格保存数据条数========="
                        + list.size());
                // The returned ids form a comma-separated string whose trailing comma, if any, is
                // removed a few lines below.
                String prodIds = ProductOfflineCache.getInstance(
                        context).updateDisplayFields(list);
                System.out.println("time=======客户价格保存数据库完成=========="
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())
                        .format(new Date()));

                // 没有商品时使用占位 id
                if (CommonUtils.isBlank(prodIds)) {
                    // The fallback id carries a trailing comma so it goes through the same trim as
                    // real ids.
                    prodIds = "20170209112233446,";
                }
                if (prodIds.endsWith(",")) {
                    // Removes one trailing comma, for example "a,b," becomes "a,b".
                    prodIds = prodIds.substring(0, prodIds.length() - 1);
                }
                // lastKeyword lives on the shared ProductSelectManager singleton, so whatever
                // reads it next sees these ids.
                ProductSelectManager.getInstance().lastKeyword = prodIds;

                // Clearing first means promotions absent from this response are dropped, not kept
                // alongside the new ones.
                JxcCache.getInstance(context).clearPromotions();
                JxcCache.getInstance(context).clearPromotionPds();
                // Items are saved only when savePromotion returns true for their promotion.
                for (ProductPromotion p : result.promotionsV1) {
                    if (JxcCache.getInstance(context).savePromotion(p)) {
                        JxcCache.getInstance(context).savePromotionPds(p.items);
                    }
                }
                // The second promotion list is saved the same way, after the first, into the same
                // cleared cache.
                for (ProductPromotion p : result.promotionsV2) {
                    if (JxcCache.getInstance(context).savePromotion(p)) {
                        JxcCache.getInstance(context).savePromotionPds(p.items);
                    }
                }
                // Promotions already held in ProductSelectManager.items are written back as well,
                // so they are present again after the clear above.
                if (ProductSelectManager.getInstance().items.size() > 0) {
                    for (ProductPromotion p : ProductSelectManager.getInstance().items) {
                        if (JxcCache.getInstance(context).savePromotion(p)) {
                            JxcCache.getInstance(context).savePromotionPds(p.items);
                        }
                    }
                }

                if (callback != null) {
                    // The listener receives the trimmed list, for example "a,b".
                    callback.onChange(prodIds);
                }
            } else {
                String reason = result.message;
                if ("".equals(reason)) {
                    reason = context.getString(R.string.connect_timeout);
                }
                if (showToast) {
                    // The text reads as the getdata_fail_2 string, a comma, the reason label, a
                    // colon, then the reason.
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
        if (callback != null) {
            callback.onReset();
        }
    }

}
