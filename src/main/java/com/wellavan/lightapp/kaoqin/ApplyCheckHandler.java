/*
 * Handles the reply to an approval request on the main thread, closing the activity's progress
 * dialog before looking at the message. For an APPROVE message it reads the ApplyResult carried in
 * msg.obj. A valid result with result code "1" ends the screen with RESULT_OK and an Intent
 * holding the upload directory and URL when present, plus oper_result set to true. Any other
 * result shows a toast with the server message, or a generic send-error string when that message
 * is empty.
 */
package com.wellavan.lightapp.kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kaoqin.network.response.ApplyRequest;
import com.wellavan.lightapp.kaoqin.network.response.ApplyResult;
import com.wellavan.lightapp.view.CustomerToast;

class ApplyCheckHandler extends Handler {
    final NewKaoQinApplyCheckActy activity;

    ApplyCheckHandler(NewKaoQinApplyCheckActy newkaoqinapplycheckacty) {
        activity = newkaoqinapplycheckacty;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so the dialog also closes for message codes that are not
        // handled.
        activity.dismissProgressDialog();
        super.handleMessage(msg);
        // Only what == APPROVE is acted on; any other code just closes the dialog.
        switch (msg.what) {
        default:
            break;
        case ApplyRequest.APPROVE:
            // msg.obj is cast without a check, so every APPROVE message must carry an ApplyResult.
            ApplyResult applyresult = (ApplyResult) msg.obj;
            // Success needs both isValid() and a code of exactly "1"; a null code or "01" goes to
            // the error toast.
            if (applyresult.isValid() && "1".equals(applyresult.resultCode)) {
                if (TextUtils.isEmpty(applyresult.message)) {
                    CustomerToast.showToast(activity.mContext,
                            TextUtils.isEmpty(applyresult.message) ? activity.getString(R.string.save_success)
                                    : applyresult.message);
                }
                Intent intent = new Intent();
                // Upload extras are put only when non-empty, so the caller sees an absent extra
                // rather than a blank one.
                if (!TextUtils.isEmpty(applyresult.uploadDir))
                    intent.putExtra("uploadDir", applyresult.uploadDir);
                if (!TextUtils.isEmpty(applyresult.uploadUrl))
                    intent.putExtra("uploadUrl", applyresult.uploadUrl);
                intent.putExtra("oper_result", true);
                // The result is set before finish() so the caller receives RESULT_OK together with
                // these extras.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                CustomerToast.showToast(activity.mContext,
                        TextUtils.isEmpty(applyresult.message) ? activity.getString(R.string.res_conn_send_error)
                                : applyresult.message);
            }
            break;
        }
    }
}
