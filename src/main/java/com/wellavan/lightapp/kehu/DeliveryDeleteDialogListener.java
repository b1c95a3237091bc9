/*
 * Handles the delete confirmation dialog opened from the delivery list: button1 closes it and
 * deletes the address at the activity's selectedPosition, and button2 only closes it.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DeliveryDeleteDialogListener implements ConfirmDialog.ButtonClickListener {
	final DeliveryListItemActionListener listener;

	DeliveryDeleteDialogListener(DeliveryListItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
      switch (view.getId()) {
         case R.id.button1:
            listener.activity.deleteDialog.dismiss();
            // selectedPosition was set by onDelete before the dialog was shown, so it names the
            // row the user asked to delete.
            listener.activity.deleteAddress(listener.activity.selectedPosition);
            break;

         case R.id.button2:
            listener.activity.deleteDialog.dismiss();
            break;
      }

   }
}
