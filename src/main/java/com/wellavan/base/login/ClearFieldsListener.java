/*
 * On any dialog button, dismisses clearDialog, empties the phone, code, password and confirm
 * fields, then focuses phoneEdit and passes it to CommonUtils.runDelayed.
 */
package com.wellavan.base.login;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.compons.view.ConfirmDialog;

class ClearFieldsListener implements ConfirmDialog.ButtonClickListener {
	final LoginCheck2Activity activity;
	
	ClearFieldsListener(LoginCheck2Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    // The button id is not checked, so every button clears the form.
	    this.activity.clearDialog.dismiss();
	    this.activity.phoneEdit.setText("");
	    this.activity.codeEdit.setText("");
	    this.activity.passwordEdit.setText("");
	    this.activity.confirmEdit.setText("");
	    this.activity.phoneEdit.requestFocus();
	    CommonUtils.runDelayed(this.activity.phoneEdit);
	}

}
