/*
 * Applies request results to DBDDetailActivity, chosen by msg.what: 1025 carries a ListResponse
 * that loads the detail, 1026 an ApproveResponse, 1027 a DeleteResponse and 1031 an
 * InvalidateResponse; other values are ignored. Each handled case first dismisses the progress
 * dialog. The three action cases share one pattern: resultCode "1" toasts success, posts
 * "reinit_activity" toward DBDListActivity, whose refreshActivity reloads page 1, and leaves the
 * screen. Other codes toast the server message, and a failed request toasts errorMessage. Approval
 * alone also handles code "2" with a confirm dialog.
 */
package com.wellavan.lightapp.diaobodan;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welmerex.gaea.client.event.EventBus;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.diaobodan.http.entity.ApproveResponse;
import com.wellavan.lightapp.diaobodan.http.entity.DeleteResponse;
import com.wellavan.lightapp.diaobodan.http.entity.InvalidateResponse;
import com.wellavan.lightapp.diaobodan.http.entity.ListResponse;
import com.wellavan.lightapp.view.CustomerToast;

class DetailHandler extends Handler {

    final DBDDetailActivity activity;

    DetailHandler(DBDDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1025: {
                activity.dismissProgressDialog();

                ListResponse response = (ListResponse) msg.obj;

                // The detail is accepted only when the request succeeded, resultCode is "1" and a
                // detail is present; otherwise the screen shows an error and closes, as there is
                // nothing to display.
                if (response.isSuccess()
                        && response.resultCode != null
                        && "1".equals(response.resultCode)
                        && response.detail != null) {
                    activity.detail = response.detail;

                    // Example: transferType "1" with direction "2" gives HK, transferType "2" with
                    // direction "1" gives TH, and any other pair, nulls included, gives DBD.
                    // statusType is set before bindData and refreshButtons run.
                    if ("1".equals(activity.detail.transferType) && "2".equals(activity.detail.direction)) {
                        activity.statusType = DBDDetailActivity.StatusType.HK;
                    } else if ("2".equals(activity.detail.transferType) && "1".equals(activity.detail.direction)) {
                        activity.statusType = DBDDetailActivity.StatusType.TH;
                    } else {
                        activity.statusType = DBDDetailActivity.StatusType.DBD;
                    }

                    activity.bindData();

                    activity.refreshButtons();
                } else {
                    String error = response.message;
                    // A blank server message falls back to the connect-timeout text, so the toast
                    // is never empty.
                    if (CommonUtils.isBlank(error)) {
                        error = activity.getString(R.string.connect_timeout);
                    }
                    CustomerToast.showToastWithDuration(activity.mContext, error,
                            Toast.LENGTH_SHORT);

                    activity.finish();
                }
            }
            break;

            case 1026: {
                activity.dismissProgressDialog();

                ApproveResponse response = (ApproveResponse) msg.obj;

                if (response.isSuccess()) {
                    if (response.resultCode != null && "1".equals(response.resultCode)) {
                        CustomerToast.showToastWithDuration(activity, activity.getString(R.string.check_success), Toast.LENGTH_SHORT);
                        EventBus.getInstance().post("reinit_activity", null, DBDListActivity.class);

                        activity.back();
                    } else if ("2".equals(response.resultCode)) {
                        new ConfirmDialog(activity.mContext, "", response.message,
                                ConfirmDialog.TYPE_CONFIRM, new FilterButtonListener(this)).show();
                    } else {
                        CustomerToast.showToastWithDuration(activity, response.message, Toast.LENGTH_SHORT);
                    }
                } else {
                    // A failed request shows errorMessage with showToast, without a duration,
                    // unlike the result-code toasts.
                    CustomerToast.showToast(activity, response.errorMessage);
                }
            }
            break;

            case 1027: {
                activity.dismissProgressDialog();

                DeleteResponse response = (DeleteResponse) msg.obj;

                if (response.isSuccess()) {
                    if (response.resultCode != null && "1".equals(response.resultCode)) {
                        CustomerToast.showToastWithDuration(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT);
                        EventBus.getInstance().post("reinit_activity", null, DBDListActivity.class);

                        activity.back();
                    } else {
                        CustomerToast.showToastWithDuration(activity, response.message, Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomerToast.showToast(activity, response.errorMessage);
                }
            }
            break;

            // Invalidation follows the delete pattern and has its own success text.
            case 1031: {
                activity.dismissProgressDialog();

                InvalidateResponse response = (InvalidateResponse) msg.obj;

                if (response.isSuccess()) {
                    if (response.resultCode != null && "1".equals(response.resultCode)) {
                        CustomerToast.showToastWithDuration(activity, activity.getString(R.string.invaild_success), Toast.LENGTH_SHORT);
                        EventBus.getInstance().post("reinit_activity", null, DBDListActivity.class);

                        activity.back();
                    } else {
                        CustomerToast.showToastWithDuration(activity, response.message, Toast.LENGTH_SHORT);
                    }
                } else {
                    CustomerToast.showToast(activity, response.errorMessage);
                }
            }
            break;
        }
    }
}
