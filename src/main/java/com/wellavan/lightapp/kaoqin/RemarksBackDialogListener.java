/*
 * Handles the single-button dialog that RemarksSubmitHandler shows for status "2". Its return
 * button closes the result dialog and leaves the remarks screen.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RemarksBackDialogListener implements ConfirmDialog.ButtonClickListener {

    final RemarksSubmitHandler owner;

    RemarksBackDialogListener(RemarksSubmitHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button3:// 返回
                owner.activity.resultDialog.dismiss();
                owner.activity.back();
                break;
            // Any other button id is ignored and the dialog stays open.
            default:
                break;
        }
    }
}
