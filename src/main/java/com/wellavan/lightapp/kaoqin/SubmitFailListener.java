/*
 * Button handler for the submit-failure dialog: button1 dismisses it and saves the record offline
 * through saveOffline, button2 dismisses it and re-enables the submit button, and other ids are
 * ignored.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 
 * 提交失败弹框 监听
 */
class SubmitFailListener implements ConfirmDialog.ButtonClickListener {

	final DakaSubmitHandler handler;
	
	SubmitFailListener(DakaSubmitHandler h){
		this.handler = h;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			handler.activity.dialog.dismiss();
			handler.activity.saveOffline();
			break;
		case R.id.button2:
			handler.activity.dialog.dismiss();
			
			handler.activity.submitButton.setEnabled(true);
			break;
		default:
			break;
		}
	}

}
