/*
 * Handles button clicks in the delivery-add activity's tip dialog; only the button with id button3
 * does anything, and all it does is close the dialog.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DeliveryAddCancelDialogListener implements ConfirmDialog.ButtonClickListener {
	final DeliveryAddActivity activity;

   DeliveryAddCancelDialogListener(DeliveryAddActivity activity) {
		this.activity = activity;
	}

	@Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.button3:
            activity.tipDialog.dismiss();
            break;
      }
   }
}
