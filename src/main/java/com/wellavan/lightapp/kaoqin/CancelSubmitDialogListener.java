/*
 * Listener for the code "2" submit notice. Pressing button3 closes the activity's dialog, which
 * the handler built after hiding the submit button.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CancelSubmitDialogListener implements ConfirmDialog.ButtonClickListener {
	final KaoQinHandler handler;
	
	/**
	 * The activity is reached through the handler's activity field.
	 */
	CancelSubmitDialogListener(KaoQinHandler hand) {
		this.handler = hand;
	}
	
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	case R.id.button3:
    		// 关闭对话框
    		this.handler.activity.dialog.dismiss();
    		break;
    	}
	}
}
