/*
 * Handles the buttons of the check dialog shown during a submit. Each button sets the activity's
 * checkConfirmed flag: the first to "1", the second and third to "0". Any other id does nothing.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CheckDialogClickListener implements ConfirmDialog.ButtonClickListener {
    final CXXSSubmitActivity.SubmitProcessor processor;
    final CXXSSubmitActivity activity;

    CheckDialogClickListener(CXXSSubmitActivity.SubmitProcessor processor, CXXSSubmitActivity activity) {
        this.processor = processor;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // The flag is set before submit() is called, so it already reads "1" when submit
                // runs.
                this.activity.checkConfirmed = "1";
                this.activity.submit();
                return;
            case R.id.button2:
                // The second and third buttons only reset the flag and do not submit.
                this.activity.checkConfirmed = "0";
                return;
            case R.id.button3:
                this.activity.checkConfirmed = "0";
                return;
            default:
                return;
        }
    }
}
