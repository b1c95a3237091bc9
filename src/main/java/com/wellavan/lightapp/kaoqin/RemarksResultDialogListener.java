/*
 * Handles the single-button dialog that RemarksSubmitHandler shows for status "3". Its return
 * button closes the dialog, sets result code 2002 for the calling screen and leaves.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RemarksResultDialogListener implements ConfirmDialog.ButtonClickListener {

    final RemarksSubmitHandler owner;

    RemarksResultDialogListener(RemarksSubmitHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button3:// 返回
                owner.activity.resultDialog.dismiss();
                // Set before back() runs, so the code is already in place if that call finishes
                // the activity.
                owner.activity.setResult(2002);
                owner.activity.back();
                break;
            default:
                break;
        }
    }
}
