/*
 * Routes the customer dialog's two buttons back to the selection view: the confirm button first
 * calls toggleDialog on the view, and then each button notifies the view's dialog listener if one
 * is set.
 */
package com.wellavan.lightapp.syorder.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

class CustomerDialogClickListener implements ConfirmDialog.ButtonClickListener {

	final SyCustomerSelectView view;

	CustomerDialogClickListener(SyCustomerSelectView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			this.view.toggleDialog();
			if (this.view.dialogListener != null) {
				this.view.dialogListener.onConfirm();
			}
			break;
		case R.id.button2:
			if (this.view.dialogListener != null) {
				this.view.dialogListener.onCancel();
			}
			break;
		}
	}

}
