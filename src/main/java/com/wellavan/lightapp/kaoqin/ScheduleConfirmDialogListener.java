/*
 * Drives a two-button dialog on the punch screen. The first button closes it and calls
 * submitPunch, and the second only closes it.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ScheduleConfirmDialogListener
        implements
        ConfirmDialog.ButtonClickListener {

    final NewScheduleDakaActy activity;

    ScheduleConfirmDialogListener(NewScheduleDakaActy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:// 重试
            {
                activity.confirmDialog.dismiss();
                // Dismissed before submitPunch, so if that call assigns a new confirmDialog, the
                // new dialog is not the one closed.
                activity.submitPunch();
                break;
            }
            case R.id.button2:// 放弃
            {
                activity.confirmDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
