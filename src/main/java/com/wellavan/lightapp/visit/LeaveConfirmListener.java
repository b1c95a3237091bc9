/*
 * Handles the two-button dialog that confirms leaving when every required item is done.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class LeaveConfirmListener implements ConfirmDialog.ButtonClickListener {
    final ProcessSelectClickListener clickListener;

    LeaveConfirmListener(ProcessSelectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Yes starts the leave check-in by requesting location; checkAction marks it as a
            // leave, so a later cancel re-enables the right button.
            case R.id.button1:
                clickListener.activity.confirmDialog.dismiss();
                clickListener.activity.showProgressDialog("");
                clickListener.activity.startLocation();

                clickListener.activity.checkAction = "leave";
                break;
            // No undoes the leave tap, which had disabled the button.
            case R.id.button2:
                clickListener.activity.confirmDialog.dismiss();
                clickListener.activity.leaveButton.setEnabled(true);
                break;
        }
    }
}
