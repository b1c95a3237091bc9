/*
 * Handles the order detail response on the detail activity's handler. A failed response closes the
 * progress dialog and shows an error message. A successful one stores the order on the activity
 * and binds its views and then its listeners.
 */
package com.wellavan.lightapp.dms.chepuxiaoshou;

import android.os.Handler;
import android.os.Message;

import com.welmerex.shennongke.client.R;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.dms.chepuxiaoshou.task.request.OrderDetailResponse;

/**
 * 处理车谱详情请求返回的数据的页面事件处理器
 */
class DetailResultHandler extends Handler {
    final DMSCPDetailActivity detailActivity;

    DetailResultHandler(DMSCPDetailActivity detailActivity) {
        this.detailActivity = detailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1022 is handled; other message codes fall through without effect.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1022:
                this.detailActivity.dismissProgressDialog();
                OrderDetailResponse response = (OrderDetailResponse) msg.obj;
                // Rejects the response unless it succeeded, has responseCode "1" and carries an
                // order.
                if (!response.isSuccess() || response.responseCode == null
                        || !"1".equals(response.responseCode) || response.order == null) {
                    String message = response.message;
                    // A blank server message is replaced by the connect timeout string.
                    message = CommonUtils.isBlank(message) ? detailActivity
                            .getString(R.string.connect_timeout) : message;
                    // Skips the dialog when the activity is closing, so no dialog is shown on an
                    // activity that is going away.
                    if (!detailActivity.isFinishing()) {
                        detailActivity.dialog.setMessage(message);
                        detailActivity.dialog.show();
                    }
                    return;
                }
                // Calls setShownFields on the order before it is stored and bound.
                response.order.setShownFields();
                // The order is stored on the activity before bindViews and bindListeners run.
                this.detailActivity.order = response.order;
                this.detailActivity.bindViews();
                this.detailActivity.bindListeners();
                break;
        }
    }
}
