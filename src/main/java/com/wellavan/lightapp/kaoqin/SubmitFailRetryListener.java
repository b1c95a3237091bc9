/*
 * Two-button listener for a failed message-40 supplementary submission. Button1 closes the dialog
 * and calls submitWithLocation again, and button2 only closes it.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SubmitFailRetryListener implements ConfirmDialog.ButtonClickListener {
	final KaoQinHandler handler;
	
	SubmitFailRetryListener(KaoQinHandler hand) {
		this.handler = hand;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// 点击重试，关闭对话框并重新提交
			this.handler.activity.dialog.dismiss();
			// The retry takes the location path whatever the mode.
			this.handler.activity.submitWithLocation();
			break;
		case R.id.button2:
			// 点击取消按钮，关闭对话框
			this.handler.activity.dialog.dismiss();
			break;
		}
	}
	
}
