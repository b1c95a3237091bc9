/*
 * Applies results of the return-order detail screen's background requests. Every message first
 * dismisses the progress dialog. Its what code then selects handling: loading the detail (5007), a
 * check response (5003), a back response (5004) or a delete (5008). Successful changes post a
 * reinit_activity event addressed to CustomerReturnGoodsListActivity and then leave the screen.
 * Failures are reported by toast or, for the detail load, by a dialog whose button closes the
 * screen.
 */
package com.wellavan.lightapp.returngoods;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.gaea.client.event.EventType;
import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.returngoods.request.ReturnGoodsBackResponse;
import com.wellavan.lightapp.returngoods.request.ReturnGoodsCheckResponse;
import com.wellavan.lightapp.returngoods.request.ReturnGoodsDeleteResponse;
import com.wellavan.lightapp.returngoods.request.ReturnOrderDetailResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DetailActyMessageHandler extends Handler {

    final CustomerReturnGoodsDetailActy activity;

    DetailActyMessageHandler(
            CustomerReturnGoodsDetailActy activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissing before the switch closes the dialog even for codes that no case handles.
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 5007:
                ReturnOrderDetailResponse response = (ReturnOrderDetailResponse) msg.obj;
                // The failure dialog is prepared up front with a generic message and a
                // DetailActyRetryListener. It is shown only on failure, after its message has been
                // replaced.
                ConfirmDialog dialog = new ConfirmDialog(activity.context, activity.getString(R.string.res_msg_tip),
                        activity.getString(R.string.order_get_failed),
                        ConfirmDialog.STYLE_DEFAULT,
                        new DetailActyRetryListener(this));
                if (response != null && response.isSuccess()) {
                    // On success the returned order is stored in the activity before showDetail
                    // reads it.
                    if ("1".equals(response.code)) {
                        activity.returnOrder = response.returnOrder;
                        activity.showDetail();
                    } else {
                        // A code other than "1" shows the server's message, or rg_get_rglist_fail
                        // when that message is empty.
                        String msg2 = response.message;
                        if (CommonUtils.isEmpty(msg2)) {
                            msg2 = activity
                                    .getString(R.string.rg_get_rglist_fail);
                        }
                        dialog.setMessage(msg2);
                        dialog.show();
                    }
                } else {
                    // When the request itself failed, the error is toasted and the dialog text is
                    // built from res_msg_request and plase_try_again.
                    CustomerToast.showError(activity, response.error);
                    dialog.setMessage(activity
                            .getString(R.string.res_msg_request)
                            + "，"
                            + activity
                            .getString(R.string.plase_try_again)
                            + "！");
                    dialog.show();
                }
                break;
            case 5003:
                ReturnGoodsCheckResponse checkResponse = (ReturnGoodsCheckResponse) msg.obj;
                if (checkResponse != null && checkResponse.isSuccess()) {
                    // After a successful check, a new detail screen is started for the same order
                    // id and this one is closed with back(), so the new screen replaces it.
                    if ("1".equals(checkResponse.code)) {
                        EventBus
                                .getInstance()
                                .post("reinit_activity", null,
                                        CustomerReturnGoodsListActivity.class);
                        Intent intent2 = new Intent(
                                activity.context,
                                CustomerReturnGoodsDetailActy.class);
                        intent2.putExtra("id", activity.returnOrder.id);
                        activity.startActivity(intent2);
                        activity.back();
                    } else {
                        // With an empty server message the toast falls back to check_ok_fail
                        // followed by a retry prompt.
                        activity.showToast(TextUtils.isEmpty(checkResponse.message) ? activity
                                .getString(R.string.check_ok_fail) + "，"
                                + activity.getString(R.string.plase_try_again)
                                + "!" : checkResponse.message);
                    }

                } else {
                    CustomerToast.showError(activity, checkResponse.error);
                }
                break;
            case 5004:
                ReturnGoodsBackResponse backEntity = (ReturnGoodsBackResponse) msg.obj;
                if (backEntity != null && backEntity.isSuccess()) {
                    // Unlike 5003, a successful back response only notifies the list and closes,
                    // without reopening the detail.
                    if ("1".equals(backEntity.code)) {
                        EventBus
                                .getInstance()
                                .post("reinit_activity", null,
                                        CustomerReturnGoodsListActivity.class);
                        activity.back();
                    } else {
                        activity.showToast(TextUtils.isEmpty(backEntity.message) ? activity
                                .getString(R.string.check_back_fail) + "，"
                                + activity.getString(R.string.plase_try_again)
                                + "!" : backEntity.message);
                    }
                } else {
                    CustomerToast.showError(activity, backEntity.error);
                }
                break;
            case 5008:
                ReturnGoodsDeleteResponse deleteResponse = (ReturnGoodsDeleteResponse) msg.obj;

                if (deleteResponse != null && deleteResponse.isSuccess()) {

                    if ("1".equals(deleteResponse.code)) {
                        // Delete additionally posts EventType.RETURNGOODS before the list event,
                        // so listeners of that event are notified as well.
                        EventBus.getInstance().post(EventType.RETURNGOODS);
                        EventBus
                                .getInstance()
                                .post("reinit_activity", null,
                                        CustomerReturnGoodsListActivity.class);
                        activity.back();
                    } else {
                        activity.showToast(!TextUtils.isEmpty(deleteResponse.message) ? deleteResponse.message
                                : activity.getString(R.string.delete_failure));
                    }
                } else {
                    // Any null or failed delete response is reported as connect_timeout, whatever
                    // the actual error.
                    activity.showToast(activity.getString(R.string.connect_timeout));
                }
                break;
        }
    }
}
