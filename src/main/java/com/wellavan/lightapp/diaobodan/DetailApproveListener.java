/*
 * Confirm-dialog callback on the detail screen: button1 calls approve with the activity's current
 * detail, and any other button does nothing here.
 */
package com.wellavan.lightapp.diaobodan;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DetailApproveListener implements ConfirmDialog.ButtonClickListener {

    final DBDDetailActivity activity;

    DetailApproveListener(DBDDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                activity.approve(activity.detail);
                break;
        }
    }
}
