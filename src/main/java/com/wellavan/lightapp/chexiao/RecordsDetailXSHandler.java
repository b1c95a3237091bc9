/*
 * Handles two replies for the XS record detail screen, each after dismissing the progress dialog.
 * Message 13 carries the record detail: code "1" with a bill shows it, and anything else closes
 * the screen. Message 14 carries the invalidation result: code "1" puts the screen into its
 * invalidated state and posts reinit_activity for CXRecordsListXSActy through EventBus. Codes "2"
 * to "4" show a one-button dialog, and other outcomes show a toast.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.chexiao.net.response.XSInvalidResponse;
import com.wellavan.lightapp.chexiao.net.response.XSRecordDetailResponse;
import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;
import com.wellavan.lightapp.view.CustomerToast;

class RecordsDetailXSHandler extends Handler {
    final CXRecordsDetailXSActy activity;

    RecordsDetailXSHandler(CXRecordsDetailXSActy acty) {
        this.activity = acty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 13:
                activity.detailResponse = (XSRecordDetailResponse) msg.obj;
                if (activity.detailResponse != null && activity.detailResponse.isSuccess()) {
                    activity.bill = activity.detailResponse.bill;
                    if (!TextUtils.isEmpty(activity.detailResponse.code) && "1".equals(activity.detailResponse.code) && activity.bill != null) {
                        activity.showData();
                    } else {
                        // Without a message, the toast falls back to the require_params_failure
                        // text.
                        CustomerToast.show(activity.mContext, TextUtils.isEmpty(activity.detailResponse.message) ? activity.getString(R.string.require_params_failure) : activity.detailResponse.message, 0);
                        activity.finish();
                    }
                } else {
                    if (activity.detailResponse != null) {
                        // A failed reply shows its error field rather than its message, and a null
                        // reply closes the screen silently.
                        CustomerToast.show(activity.mContext, activity.detailResponse.error);
                    }

                    activity.finish();
                }
                break;
            case 14:
                activity.invalidResponse = (XSInvalidResponse) msg.obj;
                if (activity.invalidResponse != null && activity.invalidResponse.isSuccess()) {
                    // A successful reply with a null code goes to the toast below, not to any
                    // dialog.
                    if (activity.invalidResponse.code != null) {
                        if ("1".equals(activity.invalidResponse.code)) {
                            CustomerToast.show(activity.mContext, activity.getString(R.string.invalid_success), 0);
                            // The invalid button and the holder's action view are both hidden. The
                            // status label switches to the beihongchong text on its own
                            // background. invalidated records the new state on the activity.
                            activity.invalidButton.setVisibility(View.GONE);
                            activity.detailHolder.actionView.setVisibility(View.GONE);
                            activity.statusLabel.setText(activity.mContext.getString(R.string.beihongchong));
                            activity.statusLabel.setBackgroundResource(R.drawable.shape_rect_fc694c_radius_3dp);
                            activity.statusLabel.setVisibility(View.VISIBLE);
                            activity.invalidated = true;
                            // The CarSaleHelper listener is cleared with null before the list
                            // activity is told to reinitialize.
                            CarSaleHelper.setListener((CarSaleHelper.Listener) null);
                            EventBus.getInstance().post("reinit_activity", null, CXRecordsListXSActy.class);
                        } else if ("2".equals(activity.invalidResponse.code)) {
                            // Codes "2", "3" and "4" each show a fixed tip, zfxs_tips1 to
                            // zfxs_tips3 in that order. Each appears in a one-button dialog with
                            // no click listener.
                            ConfirmDialog dialog = new ConfirmDialog(activity.mContext, "", activity.getString(R.string.zfxs_tips1), ConfirmDialog.TYPE_ONE_BUTTON, null);
                            dialog.show();
                        } else if ("3".equals(activity.invalidResponse.code)) {
                            ConfirmDialog dialog = new ConfirmDialog(activity.mContext, "", activity.getString(R.string.zfxs_tips2), ConfirmDialog.TYPE_ONE_BUTTON, null);
                            dialog.show();
                        } else if ("4".equals(activity.invalidResponse.code)) {
                            ConfirmDialog dialog = new ConfirmDialog(activity.mContext, "", activity.getString(R.string.zfxs_tips3), ConfirmDialog.TYPE_ONE_BUTTON, null);
                            dialog.show();
                        } else {
                            // Any other code, like the null code below, toasts the reply's
                            // message, or connect_timeout when the message is empty.
                            CustomerToast.show(activity.mContext, TextUtils.isEmpty(activity.invalidResponse.message) ? activity.getString(R.string.connect_timeout) : activity.invalidResponse.message, 1);
                        }
                    } else {
                        CustomerToast.show(activity.mContext, TextUtils.isEmpty(activity.invalidResponse.message) ? activity.getString(R.string.connect_timeout) : activity.invalidResponse.message, 1);
                    }
                } else if (activity.invalidResponse != null) {
                    // A failed invalidation shows its error. A null reply does nothing beyond
                    // dismissing the dialog.
                    CustomerToast.show(activity.mContext, activity.invalidResponse.error);
                }
                break;
            default:
                break;
        }

    }
}
