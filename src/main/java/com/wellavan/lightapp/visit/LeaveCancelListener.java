/*
 * Handles the single button of the dialog shown when leaving is refused because required items are
 * unfinished: it closes the dialog and re-enables the leave button, which the leave tap had
 * disabled.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class LeaveCancelListener implements ConfirmDialog.ButtonClickListener {
    final ProcessSelectClickListener clickListener;

    LeaveCancelListener(ProcessSelectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button3:
                clickListener.activity.confirmDialog.dismiss();
                clickListener.activity.leaveButton.setEnabled(true);
                break;
        }
    }
}
