/*
 * Handles results posted to DMSCGOrderDetailActivity, always dismissing the progress dialog first.
 * What 1022 carries the order detail, which either builds the screen or shows a tip dialog. What
 * 1035 carries an approve or cancel result; on success it shows a toast, closes the screen and
 * asks the order list to reinitialise. Any other value does nothing further.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import android.os.Handler;
import android.os.Message;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.dms.caigoudingdan.response.OrderCheckResponse;
import com.wellavan.lightapp.dms.caigoudingdan.response.PurchaseOrderDetailResponse;

// UI消息处理器 - 处理数据加载和提交结果
class OrderDetailHandler extends Handler {
    final DMSCGOrderDetailActivity activity;

    OrderDetailHandler(DMSCGOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.dismissProgressDialog();
        switch (msg.what) {
            case 1022: {
                PurchaseOrderDetailResponse response = (PurchaseOrderDetailResponse) msg.obj;
                // A failed call, a code other than "1" or a missing order each count as failure; a
                // blank message falls back to the connect-timeout text.
                if (!response.isSuccess() || response.code == null
                        || !"1".equals(response.code) || response.order == null) {
                    String responseMsg = response.message;
                    if (CommonUtils.isBlank(responseMsg)) {
                        responseMsg = this.activity.getString(R.string.connect_timeout);
                    }
                    // Skipped when the screen is already finishing, so no dialog is opened on a
                    // screen that is going away.
                    if (!this.activity.isFinishing()) {
                        this.activity.tipDialog.setMessage(responseMsg);
                        this.activity.tipDialog.show();
                    }
                    return;
                }
                // Both fields are set before initViews and bindClickListeners, so those calls see
                // the loaded order and mode.
                this.activity.isReadOnlyMode = response.isFxDealer;
                this.activity.order = response.order;
                this.activity.initViews();
                this.activity.bindClickListeners();
                return;
            }
            case 1035: {
                OrderCheckResponse checkResponse = (OrderCheckResponse) msg.obj;
                if (checkResponse.isSuccess() && "1".equals(checkResponse.code)) {
                    // Result "1" picks the approval text, and anything else picks the cancellation
                    // text.
                    String tipMsg = "1".equals(checkResponse.result)
                            ? this.activity.getString(R.string.check_ok_success)
                            : this.activity.getString(R.string.cancle_succeed);
                    this.activity.showToast(tipMsg);
                    this.activity.finish();
                    EventBus.getInstance().post("reinit_activity", null,
                            DMSCGOrderListActivity.class);
                    return;
                }
                // A failed 1035 result shows no message; only the progress dialog is dismissed.
                return;
            }
            default:
                return;
        }
    }
}
