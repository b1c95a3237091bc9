/*
 * Receives the JQ record detail reply as message 18 and either shows it or closes the screen.
 * Every message first dismisses the progress dialog. Only a successful reply with code "1" and a
 * non-null bill fills details and calls showData. Every other case ends in finish.
 */
package com.wellavan.lightapp.chexiao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.chexiao.net.response.JQRecordDetailResponse;
import com.wellavan.lightapp.view.CustomerToast;

class RecordsDetailJQHandler extends Handler {
    final CXRecordsDetailJQActy activity;

    RecordsDetailJQHandler(CXRecordsDetailJQActy acty) {
        this.activity = acty;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.dismissProgressDialog();
        switch (msg.what) {
            case 18:
                activity.detailResponse = (JQRecordDetailResponse) msg.obj;
                if (activity.detailResponse != null && activity.detailResponse.isSuccess()) {
                    // bill is set before the code check, so it stays on the activity even when the
                    // screen then closes.
                    activity.bill = activity.detailResponse.bill;
                    if (!TextUtils.isEmpty(activity.detailResponse.code) && "1".equals(activity.detailResponse.code) && activity.bill != null) {
                        activity.details = activity.detailResponse.details;
                        activity.showData();
                    } else {
                        // Without a message, the toast falls back to the require_params_failure
                        // text.
                        CustomerToast.show(activity.mContext, TextUtils.isEmpty(activity.detailResponse.message) ? activity.getString(R.string.require_params_failure) : activity.detailResponse.message, 1);
                        activity.finish();
                    }
                } else {
                    // A null reply closes the screen with no toast.
                    if (activity.detailResponse != null) {
                        CustomerToast.show(activity.mContext, TextUtils.isEmpty(activity.detailResponse.message) ? activity.getString(R.string.require_params_failure) : activity.detailResponse.message, 1);
                    }

                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
