/*
 * Dismisses the dialog held in the static DataLoader.confirmDialog when the clicked view's id is
 * button3; clicks with any other id have no effect.
 */
package com.wellavan.lightapp.kehu.detail;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class TerminationDialogClickListener implements ConfirmDialog.ButtonClickListener{
	final TerminationSelectListener parent;
	
	TerminationDialogClickListener(TerminationSelectListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button3:
			DataLoader.confirmDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
