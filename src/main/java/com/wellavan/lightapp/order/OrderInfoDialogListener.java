/*
 * Handles the buttons of the ConfirmDialog that OrderInfoHandler opens for an unexpected submit
 * result, reaching the activity through the handler's field.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class OrderInfoDialogListener implements ConfirmDialog.ButtonClickListener {
	final OrderInfoHandler handler;

	OrderInfoDialogListener(OrderInfoHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// button1 sets the force flag to "1" and resubmits at once. button2 only sets the flag to
		// "0". button3 disables the submit button.
		case R.id.button1:
			handler.activity.forceOrderFlag = "1";
			handler.activity.submitOrder();

			break;
		case R.id.button2:
			handler.activity.forceOrderFlag = "0";
			break;
		case R.id.button3:
			handler.activity.submitButton.setEnabled(false);
			break;
		default:
			break;
		}
	}
}
