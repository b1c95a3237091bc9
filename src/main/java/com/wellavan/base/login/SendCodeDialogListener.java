/*
 * Handles the confirm dialog for sending a verification code: button1 starts the send, and button2
 * only dismisses the dialog.
 */
package com.wellavan.base.login;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class SendCodeDialogListener implements ConfirmDialog.ButtonClickListener {
	final LoginCheck1Activity activity;
	final View view;
	
	SendCodeDialogListener(LoginCheck1Activity activity, View view){
		this.activity = activity;
		this.view = view;		
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	        case com.welmerex.shennongke.client.R.id.button1:
	            activity.sendCodeDialog.dismiss();
	            activity.showProgressDialog(activity.getString(com.welmerex.shennongke.client.R.string.sending_msg));
	            // codeType 1 sends by SMS and 2 by voice. Any other value sends nothing but still
	            // shows the progress dialog and disables the view.
	            if (activity.codeType == 1) {
	            	activity.sendSmsCode();
	            } else if (activity.codeType == 2) {
	            	activity.sendVoiceCode();
	            }
                // view is the control passed in at construction, disabled once a send has started.
                this.view.setEnabled(false);
	            break;
	        case com.welmerex.shennongke.client.R.id.button2:
	            activity.sendCodeDialog.dismiss();
	            break;
	        default:
	    }
	}

}
