/*
 * Listener for the code-3 notice: its button3 closes the activity's dialog and then calls
 * submitAgain.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class RetrySubmitDialogListener implements ConfirmDialog.ButtonClickListener {
	final KaoQinHandler handler;
	
	RetrySubmitDialogListener(KaoQinHandler hand) {
		this.handler = hand;
	}
	
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.button3:
    		// Dismiss runs first, while the dialog field still points at this dialog.
    		this.handler.activity.dialog.dismiss();
    		this.handler.activity.submitAgain();
    		break;
    	default:
    		break;
    	}
	}
}
