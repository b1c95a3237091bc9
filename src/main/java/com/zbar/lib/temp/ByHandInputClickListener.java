/*
 * Handles the manual-entry dialog's buttons. Confirming with non-empty text opens the result
 * screen for that text and clears the field, and both buttons close the dialog.
 */
package com.zbar.lib.temp;

import android.text.TextUtils;
import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.LoadingDialog2;

class ByHandInputClickListener implements LoadingDialog2.ChoiceDialogListener {

	final CaptureActivity activity;

	ByHandInputClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button1://确定
                // Empty input opens nothing, but the dialog still closes below.
                if (!TextUtils.isEmpty(activity.inputDialog.getInputText())){
                    activity.openScanResult(activity.inputDialog.getInputText());
                    activity.inputDialog.setInputText("");
                }
                activity.inputDialog.dismiss();
                break;
            case R.id.button2://取消
                activity.inputDialog.dismiss();
                break;

            default:
                break;
        }
    }
}
