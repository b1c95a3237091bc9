/*
 * Button listener for the activity's secondConfirmDialog. Only a click on the view with id button3
 * dismisses that dialog; any other id falls to default and does nothing.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SecondDialogDismissListener implements ConfirmDialog.ButtonClickListener {
    final TrackerMainActivity activity;

    SecondDialogDismissListener( TrackerMainActivity tacthis ) {
        activity = tacthis;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                activity.secondConfirmDialog.dismiss();
                break;
	    default:
		break;
        }
    }
}
