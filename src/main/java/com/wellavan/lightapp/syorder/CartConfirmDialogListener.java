/*
 * Handles the two buttons of the activity's customer confirm dialog. button1 resets the customer
 * selection view and closes the dialog, and button2 only closes it.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CartConfirmDialogListener implements ConfirmDialog.ButtonClickListener {
	final SyOrderCartActivity activity;

	CartConfirmDialogListener(SyOrderCartActivity context) {
		activity = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			activity.customerView.reset();
			activity.customerDialog.dismiss();
			break;
		case R.id.button2:
			activity.customerDialog.dismiss();
			break;
		}
	}
}
