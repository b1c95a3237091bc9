/*
 * Handles the single-button dialog that ScheduleDakaHandler shows for punch status "3". Its back
 * button closes the dialog and then calls finishVisit on the punch activity.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ScheduleDismissDialogListener
        implements
        ConfirmDialog.ButtonClickListener {
    final ScheduleDakaHandler owner;

    ScheduleDismissDialogListener(ScheduleDakaHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:// 返回
            {
                owner.activity.confirmDialog.dismiss();
                // The dialog is already closed by the time finishVisit runs.
                owner.activity.finishVisit();
                break;
            }
            default:
                break;
        }
    }
}
