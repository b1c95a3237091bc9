/*
 * Handles the customer list's confirm dialog: button1 closes it and clears the filter, button2
 * only closes it, and other ids are ignored.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CustomerDialogClickListener implements ConfirmDialog.ButtonClickListener {

	final CustomerCRCActivity activity;
	
	CustomerDialogClickListener(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			activity.dialog.dismiss();
			activity.clearFilter();
			break;
		case R.id.button2:
			activity.dialog.dismiss();
			break;
		}
	}
}
