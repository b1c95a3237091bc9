/*
 * Handles the exit confirmation of LoginCheck2Activity. button1 dismisses exitDialog and then
 * calls back, button2 only dismisses it, and any other id does nothing.
 */
package com.wellavan.base.login;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class BackDialogListener implements ConfirmDialog.ButtonClickListener {
	final LoginCheck2Activity activity;
	
	BackDialogListener(LoginCheck2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	        case com.welmerex.shennongke.client.R.id.button1:
	            this.activity.exitDialog.dismiss();
	            this.activity.back();
	            break;
	        case com.welmerex.shennongke.client.R.id.button2:
	            this.activity.exitDialog.dismiss();
	            break;
	        default:
	    }

	}

}
