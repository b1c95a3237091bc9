/*
 * Two-button listener for a failed message-13 supplementary submission. Button1 closes the dialog
 * and resubmits through submitWithoutLocation, and button2 only closes it.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class SupplyFailRetryListener implements ConfirmDialog.ButtonClickListener {
	final KaoQinHandler handler;
	
	SupplyFailRetryListener(KaoQinHandler hand) {
		this.handler = hand;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// 点击重试，提交重试
			this.handler.activity.dialog.dismiss();
			// Unlike SubmitFailRetryListener, this retry takes the path without location.
			this.handler.activity.submitWithoutLocation();
			break;
		case R.id.button2:
			// 点击取消按钮，关闭对话框
			this.handler.activity.dialog.dismiss();
			break;
		}
	}
	
}
