/*
 * Dismisses the add-customer screen's shared dialog when button3 is pressed; any other button id
 * is ignored and the dialog stays open.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class AddCustomerClickListener implements ConfirmDialog.ButtonClickListener {

	final CMAddCustomerActivity activity;
	
	AddCustomerClickListener(CMAddCustomerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button3:
			activity.dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
