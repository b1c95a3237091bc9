/*
 * Applies a SaveProductResponse delivered in msg.obj on this handler's Looper thread. On success
 * with code "1" it replaces both cached DingHuoHui lists in JxcCache and calls onChange. Any other
 * outcome sends a reason to onReject. When a listener is present, onReset comes after either
 * branch.
 */
package com.wellavan.lightapp.product.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.product.listener.InputStateListener;
import com.wellavan.lightapp.product.response.SaveProductResponse;

/**
 * 处理订货会数据结果，并写入本地缓存
 */

final class CacheSaveHandler extends Handler {

    /**
     * Used both to reach JxcCache and to resolve the fallback text resource.
     */
    final Context context;
    /**
     * May be null, and every listener call below checks for that first.
     */
    final InputStateListener callback;

    CacheSaveHandler(Context context, InputStateListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        SaveProductResponse result = (SaveProductResponse) msg.obj;
        if (result.isSuccess()) {
            if ("1".equals(result.code)) {
                // Both lists are cleared before the saves, so the cache ends up holding only this
                // response's entries rather than a merge with older ones.
                JxcCache.getInstance(context).clearDingHuoHui();
                JxcCache.getInstance(context).clearDingHuoHuiPds();
                JxcCache.getInstance(context).saveDingHuoHui(
                        result.dingHuoHuis);
                JxcCache.getInstance(context).saveDingHuoHuiPds(
                        result.dingHuoHuiPds);
                if (callback != null) {
                    callback.onChange("");
                }
            } else {
                String reason = result.message;
                // An empty server message becomes the connect_timeout text, so onReject does not
                // get "" here; a null message passes through unchanged.
                if ("".equals(reason)) {
                    reason = context.getString(R.string.connect_timeout);
                }
                if (callback != null) {
                    callback.onReject(reason);
                }
            }
        } else {
            // When the request itself failed, there is no server message to pass on, so only the
            // timeout text is reported.
            if (callback != null) {
                callback.onReject(context.getString(R.string.connect_timeout));
            }
        }
        if (callback != null) {
            callback.onReset();
        }
    }

}
