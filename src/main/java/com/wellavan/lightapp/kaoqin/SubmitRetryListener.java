/*
 * Button handler for the dialog shown when the server returns code "2"; its only handled button,
 * button3, dismisses the dialog and returns the screen to a submittable state.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 
 * 服务器返回异常时弹框的点击监听
 */
class SubmitRetryListener implements ConfirmDialog.ButtonClickListener {

	final DakaSubmitHandler handler;
	
	SubmitRetryListener(DakaSubmitHandler h){
		this.handler = h;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			
			//还原按钮的状态
			handler.activity.dialog.dismiss();
			handler.activity.submitButton.setEnabled(true);
			
			// Both buttons and submitState are restored before resetSubmit is called.
			handler.activity.submitState = 0;
			
			handler.activity.locationButton.setEnabled(true);
			handler.activity.resetSubmit();
			break;
		default:
			break;
		}
	}

}
