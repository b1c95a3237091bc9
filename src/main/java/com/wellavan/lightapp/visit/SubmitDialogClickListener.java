/*
 * Handles the prompt dialog shown before a visit is submitted. Button1 stores the typed remark and
 * runs the remote location check. Button2 cancels and enables the action buttons again. Button4
 * skips the check through submitVisit(false).
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SubmitDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final SeniorVisitProcessSelectActivity activity;
    SubmitDialogClickListener(SeniorVisitProcessSelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: { // 提交远程位置校验
                activity.promptDialog.dismiss();
                // The remark is captured onto the activity before submitLocationCheck runs, while
                // the edit text still holds the user's input.
                activity.remarkText = activity.remarkEdit.getText().toString();
                activity.submitLocationCheck();
            }
            break;
            case R.id.button2: {
                activity.promptDialog.dismiss();
                // Cancelling also closes any progress dialog left from the attempt.
                activity.dismissProgressDialog();
                activity.arriveButton.setEnabled(true);
                // checkAction names the stage being checked. For "leave", the leave button is
                // enabled too.
                if ("arrive".equals(activity.checkAction)) {
                    activity.arriveButton.setEnabled(true);
                } else if ("leave".equals(activity.checkAction)) {
                    activity.leaveButton.setEnabled(true);
                }
            }
            break;
            case R.id.button4: { // 忽略并提交
                activity.promptDialog.dismiss();
                activity.submitVisit(false);
            }
            break;
            default:
                break;
        }
    }
}
