/*
 * Handles taps on the arrive, leave and back controls of ChepuProcessSelectActivity by changing
 * that activity's shared fields and calling its methods. Arrive, and a leave where every required
 * function is finished, both disable the button, show progress, start location and record
 * signType. A leave with an unfinished required function instead re-enables the button and opens a
 * confirm dialog. That dialog's listener, ChepuLeaveConfirmListener or ChepuDialogCancelListener,
 * receives this listener and reaches the activity through it.
 */
package com.wellavan.lightapp.dms.chepu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.view.ItemTextView;

/**
 * 车谱签到签出
 *
 */
class ChepuCheckInListener implements View.OnClickListener {
    final ChepuProcessSelectActivity activity;

    ChepuCheckInListener(ChepuProcessSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.visit_mission_arrive:
                // The button is disabled before location starts, so a second tap on it cannot
                // start another request while this one runs.
                activity.arriveButton.setEnabled(false);
                activity.showProgressDialog("");
                activity.startLocation();
                // signType records which of the two actions started this location request.
                activity.signType = "arrive";// 签到标志
                break;

            case R.id.visit_mission_leave:
                activity.leaveButton.setEnabled(false);
                activity.showProgressDialog("");

                // Every child of functionContainer is cast to ItemTextView, so the container must
                // hold only those. The loop stops at the first required item that is not finished.
                // An empty container leaves valid_edit true, and the leave goes ahead.
                boolean valid_edit = true;
                // 检查必填功能是否都已执行
                int count = activity.functionContainer.getChildCount();
                for (int idx = 0; idx < count; idx++) {
                    ItemTextView ivtv = (ItemTextView) activity.functionContainer.getChildAt(idx);
                    if (ivtv != null && ivtv.isRequired() && ivtv.finished == false) {
                        valid_edit = false;
                        break;
                    }
                }
                if (valid_edit) {
                    activity.startLocation();
                    activity.signType = "leave";
                } else {
                    // No location request starts on this path, so the progress dialog is closed
                    // and the button is re-enabled for another try.
                    activity.dismissProgressDialog();
                    activity.leaveButton.setEnabled(true);
                    // allowUnfinishedLeave chooses between a two-button dialog that can still go
                    // ahead with the leave and a one-button notice that can only close.
                    if (activity.allowUnfinishedLeave) {
                        String leaveTips = String.format(
                                activity.getString(R.string.left_tips), activity.customerName);
                        activity.confirmDialog = new ConfirmDialog(activity,
                                activity.getString(R.string.res_msg_tip), leaveTips,
                                ConfirmDialog.STYLE_TWO_BUTTONS,
                                new ChepuLeaveConfirmListener(this));
                        activity.confirmDialog.show();
                    } else {
                        String leaveTips = activity
                                .getString(R.string.left_check_in_tips);
                        activity.confirmDialog = new ConfirmDialog(activity,
                                activity.getString(R.string.res_msg_tip), leaveTips,
                                ConfirmDialog.STYLE_ONE_BUTTON,
                                new ChepuDialogCancelListener(this));
                        activity.confirmDialog.show();
                    }
                }
                break;
            case R.id.visit_topbar_img_left:
                activity.back();
                break;
            default:

                break;
        }

    }


}
