/*
 * Confirm-refresh listener. Button1 closes the activity's dialog and calls refreshData, while
 * button2 just closes the dialog.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class ConfirmRefreshDialogListener implements
ConfirmDialog.ButtonClickListener {
	final NewKaoQinActy activity;
	
	ConfirmRefreshDialogListener(NewKaoQinActy acty) {
		this.activity = acty;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// The order matters: the dialog is dismissed before any reload can reassign the field.
			this.activity.dialog.dismiss();
			this.activity.refreshData();
			break;
		case R.id.button2:
			// 点击取消按钮，关闭对话框
			this.activity.dialog.dismiss();
			break;
		}
	}

}
