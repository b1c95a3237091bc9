/*
 * Passes a click on the detail screen's confirm dialog to the activity's doAction, using the
 * string stored on the clicked view under tag_key_myalertdialog.
 */
package com.wellavan.lightapp.returngoods;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DetailActyDialogClickListener implements ConfirmDialog.ButtonClickListener {

    final CustomerReturnGoodsDetailActy activity;

    DetailActyDialogClickListener(CustomerReturnGoodsDetailActy acty) {
        activity = acty;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_key_myalertdialog);
        switch (v.getId()) {
            case R.id.button1:
                // A missing tag becomes the empty string, so doAction never receives null; only
                // button1 acts.
                activity.doAction(tag == null ? "" : tag + "");
                break;

            default:
                break;
        }
    }
}
