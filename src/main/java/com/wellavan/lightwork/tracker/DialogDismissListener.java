/*
 * Button listener for the activity's confirmDialog. A click on the view whose id is button3
 * dismisses that dialog, and a click with any other id does nothing.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DialogDismissListener implements ConfirmDialog.ButtonClickListener {
    final TrackerMainActivity activity;

    DialogDismissListener(TrackerMainActivity tacthis) {
        activity = tacthis;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button3:
            activity.confirmDialog.dismiss();
            break;
        default:
            break;
        }
    }
}
