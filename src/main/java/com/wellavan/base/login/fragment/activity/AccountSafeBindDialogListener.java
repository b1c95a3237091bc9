/*
 * Handles the dialog that restarts binding: button1 puts the screen back at step 1 with empty
 * input, and button2 only closes the dialog.
 */
package com.wellavan.base.login.fragment.activity;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AccountSafeBindDialogListener implements ConfirmDialog.ButtonClickListener {

	final AccountSafeBindActivity activity;
	
	AccountSafeBindDialogListener(AccountSafeBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			activity.confirmDialog.dismiss();
			// Step 1 and updateView redraw the phone entry stage; the send and bind buttons are
			// re-enabled and any old code is cleared, so a fresh code has to be entered.
			activity.step = 1;
			activity.updateView();
			activity.sendCodeButton.setEnabled(true);
			if(activity.codeInput != null){
				activity.codeInput.setText("");
			}
			activity.bindButton.setEnabled(true);
			break;
		case R.id.button2:
			activity.confirmDialog.dismiss();
			break;
		}
	}

}
