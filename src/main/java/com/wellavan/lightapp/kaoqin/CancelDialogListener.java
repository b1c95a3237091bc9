/*
 * Handles clicks on an attendance activity dialog, closing the activity's current dialog when
 * button3 is pressed.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CancelDialogListener implements ConfirmDialog.ButtonClickListener {
	final NewKaoQinActy activity;
	
	CancelDialogListener (NewKaoQinActy acty) {
		this.activity = acty;
	}
	@Override
	public void onClick(View v) {
    	switch (v.getId()) {
    	// Only button3 is handled; any other view id leaves the dialog open.
    	case R.id.button3:
    		this.activity.dialog.dismiss();
    		break;
    	}
	}
	
}
