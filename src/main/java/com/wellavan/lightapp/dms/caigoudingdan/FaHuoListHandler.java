/*
 * Applies the delivery-list load result. Every message first dismisses the progress dialog, and
 * only what 1009 is handled further. A successful response with code "1" replaces deliveryList,
 * refreshes the adapter and expands every group. Otherwise the server message is shown, or the
 * connect-timeout text when that message is blank, and the screen closes.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.order.http.response.OrderListResponse;

/**
 * 发货清单列表数据加载结果处理 Handler
 */
class FaHuoListHandler extends Handler {
    final DMSFaHuoListActivity activity;

    FaHuoListHandler(DMSFaHuoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 1009:
                OrderListResponse response = (OrderListResponse) msg.obj;
                String responseMessage = response.message;
                if (response.isSuccess() && "1".equals(response.code)) {
                    activity.deliveryList.clear();
                    activity.deliveryList.addAll(response.items);
                    // The adapter is notified before the loop, so getGroupCount already reflects
                    // the new list when the groups are expanded.
                    activity.adapter.notifyDataSetChanged();
                    // 默认展开所有分组
                    for (int groupIndex = 0;
                         groupIndex < activity.adapter.getGroupCount();
                         groupIndex++) {
                        activity.listView.expandGroup(groupIndex);
                    }
                    return;
                }
                if (CommonUtils.isBlank(responseMessage)) {
                    responseMessage = activity.getString(R.string.connect_timeout);
                }
                activity.showToast(responseMessage);
                activity.back();
                break;
        }
    }
}
