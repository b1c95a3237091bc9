/*
 * Handles the cart's exit confirm dialog. button1 closes the dialog, empties the shared cart's
 * customer and items, then leaves the activity; button2 only closes the dialog.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CartExitDialogListener implements ConfirmDialog.ButtonClickListener {
	final SyOrderCartActivity activity;

	CartExitDialogListener(SyOrderCartActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			activity.backDialog.dismiss();
			SyOrderCart.getInstance().clearCustomerAndItems();
			activity.back();
			break;
		case R.id.button2:
			activity.backDialog.dismiss();
			break;
		}
	}
}
