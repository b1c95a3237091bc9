/*
 * Closes the attendance activity's current dialog when its button3 is clicked.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class DialogCloseListener implements ConfirmDialog.ButtonClickListener {
	final NewKaoQinActy activity;
	
	DialogCloseListener(NewKaoQinActy acty) {
		this.activity = acty;
	}
	@Override
	public void onClick(View v) {
		// 关闭对话框
    	switch (v.getId()) {
    	// Clicks on any other button id are ignored.
    	case R.id.button3:
    		this.activity.dialog.dismiss();
    		break;
    	}
	}
}
