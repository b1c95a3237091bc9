/*
 * Handles the single-button dialog that ScheduleDakaHandler shows for punch status "2". Its back
 * button only closes the dialog and leaves the punch screen open.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ScheduleCancelDialogListener implements ConfirmDialog.ButtonClickListener {

    final ScheduleDakaHandler owner;

    ScheduleCancelDialogListener(ScheduleDakaHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:// 返回
            {
                owner.activity.confirmDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
