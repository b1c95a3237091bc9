/*
 * Handles the delivery-add exit confirmation dialog: button1 closes the dialog and then leaves the
 * screen through back(), while button2 only closes it.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DeliveryAddExitDialogListener implements ConfirmDialog.ButtonClickListener {
	final DeliveryAddActivity activity;

	DeliveryAddExitDialogListener(DeliveryAddActivity activity) {
		this.activity = activity;
	}

	@Override
   public void onClick(View v) {
      // Any other button id falls through the switch and is ignored.
      switch (v.getId()) {
         case R.id.button1:
            activity.exitDialog.dismiss();
            activity.back();
            break;
         case R.id.button2:
            activity.exitDialog.dismiss();
            break;
      }
   }
}
