/*
 * Processes the order-submit result on the handler's looper; the progress dialog is closed first
 * for every message. Message 1008 carries the response. A success with result code "1" clears the
 * cart caches, posts events to reset or close the related screens, opens the new order's detail
 * and finishes this page. Any other outcome re-enables the submit button and shows the response's
 * message.
 */
package com.wellavan.lightapp.dms.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.event.EventType;
import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.dms.order.net.response.OrderSubmitResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DMSOrderInfoHandler extends Handler {

    final DMSOrderInfoActivity activity;

    DMSOrderInfoHandler(DMSOrderInfoActivity DMSOrderInfoActivity) {
        this.activity = DMSOrderInfoActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Because dismissal comes before the switch, any message, including an unknown code, ends
        // the running progress dialog.
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 1008:
                // For code 1008, msg.obj must be an OrderSubmitResponse; any other type throws
                // ClassCastException here.
                OrderSubmitResponse response = (OrderSubmitResponse) msg.obj;
                if (response.isSuccessful()) {
                    // There are two failure levels. isSuccessful() returning false shows errorMsg,
                    // while a successful call whose result code is not "1" shows message.
                    if (response.resultCode != null
                            && "1".equals(response.resultCode)) {
                        Intent intent = new Intent(activity.mContext,
                                DMSOrderDetailActivity.class);
                        // The response data is passed on as the new order's id.
                        intent.putExtra("orderId", response.data);
                        intent.putExtra("isFromPush", true);
                        intent.putExtra("isConfirmOrder", true);
                        intent.putExtra("picPaths", activity.picPaths);
                        // menuId is copied only when this page itself received one.
                        if (activity.getIntent().hasExtra("menuId")) {
                            intent.putExtra("menuId", activity.getIntent().getStringExtra("menuId"));
                        }
                        //保存成功 后   清空 购物车信息
                        JxcCache.getInstance(
                                activity.mContext).deleteCmCache(activity. functionKey);
                        JxcCache.getInstance(
                                activity.mContext).deletePdCachesByU(activity. functionKey);
                        JxcCache.getInstance(
                                activity.mContext).deleteUnmarkedPdCaches(activity. functionKey);
                        activity.showToast(activity
                                .getString(R.string.save_success));
                        // 发出通知 关闭指定的Activity
                        if (activity. isFromOtherModule) {
                            EventBus.getInstance().post(EventType.DMS_ORDER);
                        } else {
                            EventBus.getInstance().post(
                                    "reinit_activity", null,
                                    DMSOrderListActivity.class);
                        }

                        EventBus.getInstance().post("close_activity", null,
                                DMSOrderCartActivity.class);
                        EventBus.getInstance().post("close_activity", null,
                                DMSOrderDetailActivity.class);
                        // The cart and any earlier detail page are told to close before the new
                        // detail starts and this page finishes.
                        activity. startActivity(intent);
                        activity.finish(false);
                    } else {
                        activity. submitButton.setEnabled(true);
                        CustomerToast.showToastWithDuration(activity,
                                response.message, Toast.LENGTH_SHORT);
                    }
                } else {
                    activity. submitButton.setEnabled(true);
                    CustomerToast.showToast(activity, response.errorMsg);
                }
                break;

            default:
                break;
        }
    }
}
