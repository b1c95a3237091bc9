/*
 * Handles the buttons of a ConfirmDialog shown by the DMS product selection activity. The choice
 * is between running the offline data sync again and finishing the activity.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DialogButtonClickListener implements ConfirmDialog.ButtonClickListener {
    final BaseProductSelectActivityDMS activity;

    DialogButtonClickListener(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // button1 calls syncOfflineData again and button2 closes the screen. Any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.button1:
                BaseProductSelectActivityDMS.syncOfflineData(this.activity);
                return;
            case R.id.button2:
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
