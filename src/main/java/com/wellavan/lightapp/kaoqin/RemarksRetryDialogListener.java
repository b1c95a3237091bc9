/*
 * Handles the network-error dialog raised when the portrait load fails or returns an empty result.
 * Retry closes it and loads the portrait again. Give up closes it and finishes the remarks
 * activity.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RemarksRetryDialogListener implements ConfirmDialog.ButtonClickListener {

    final RemarksSubmitHandler owner;

    RemarksRetryDialogListener(RemarksSubmitHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button1:// 重试
            {
                owner.activity.netDialog.dismiss();
                owner.activity.loadPortrait();
                break;
            }
            case R.id.button2:// 放弃
            {
                owner.activity.netDialog.dismiss();
                // Finishing here ends the screen without a portrait.
                owner.activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
