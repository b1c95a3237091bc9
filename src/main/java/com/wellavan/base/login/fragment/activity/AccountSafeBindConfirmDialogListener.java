/*
 * Handles the bind confirmation dialog's buttons: button1 closes the dialog and submits the bind,
 * and button2 only closes it.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AccountSafeBindConfirmDialogListener implements ConfirmDialog.ButtonClickListener {
	
	
	final AccountSafeBindConfirmClickListener listener;
	
	AccountSafeBindConfirmDialogListener(AccountSafeBindConfirmClickListener listener){
		this.listener =  listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog is dismissed before submitBind, so it is gone by the time the request and its
		// progress dialog start; any other button id does nothing.
		case R.id.button1:
			listener.activity.confirmDialog.dismiss();
			listener.activity.submitBind();
			break;
		case R.id.button2:
			listener.activity.confirmDialog.dismiss();
			break;
		}
	}


}
