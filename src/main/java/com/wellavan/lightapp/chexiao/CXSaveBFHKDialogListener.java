/*
 * Handles the activity's confirm dialog. Button1 dismisses it, clears the activity's warehouses
 * and calls back(). Button2 only dismisses. Other ids do nothing.
 */
package com.wellavan.lightapp.chexiao;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CXSaveBFHKDialogListener implements ConfirmDialog.ButtonClickListener {
	final CXSaveBFHKActivity activity;

	CXSaveBFHKDialogListener(CXSaveBFHKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button1 :
				activity.dialog.dismiss();
				activity.warehouses.clear();
				activity.back();
				break;

			case R.id.button2 :
				activity.dialog.dismiss();
				break;

			default :
				break;
		}
	}
}
