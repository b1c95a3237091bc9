/*
 * Closes LoginCheck1Activity's registeredDialog on any button click, whatever the view id; the
 * ResultCallback given at construction is only kept in a field.
 */
package com.wellavan.base.login;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class DismissDialogListener implements ConfirmDialog.ButtonClickListener {
	final LoginCheck1Activity.ResultCallback listener;
	final LoginCheck1Activity activity;
	
	DismissDialogListener(LoginCheck1Activity.ResultCallback listener, LoginCheck1Activity activity){
		this.listener = listener;
		this.activity = activity;		
	}
	
	
	@Override
    public void onClick(View v) {
        activity.registeredDialog.dismiss();
    }

}
