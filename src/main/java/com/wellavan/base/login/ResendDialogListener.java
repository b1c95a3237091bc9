/*
 * Acts only on button3 of the code-sent dialog, reaching LoginChangePassActivity through
 * ChangePassHandler's activity field.
 */
package com.wellavan.base.login;

import android.view.View;

import com.wellavan.compons.view.ConfirmDialog;

class ResendDialogListener implements ConfirmDialog.ButtonClickListener {
	final ChangePassHandler handler;
	
	ResendDialogListener(ChangePassHandler handler){
		this.handler = handler;
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.welmerex.shennongke.client.R.id.button3:
            	// resendButton is disabled before resendCode runs, so it cannot be pressed again
            	// while the request starts.
            	this.handler.activity.resendButton.setEnabled(false);
            	this.handler.activity.resendCode();
            	this.handler.activity.confirmDialog.dismiss();
                break;
            default:
        }
    }

}
