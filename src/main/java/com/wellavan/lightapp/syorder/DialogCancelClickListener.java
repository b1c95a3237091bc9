/*
 * Cancel button handler for SyOrderDialog. It hides the soft keyboard from the dialog's edit text
 * when one exists, then runs the dialog's dismissDialog.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class DialogCancelClickListener implements View.OnClickListener {
	final SyOrderDialog syOrderDialog;

	DialogCancelClickListener(SyOrderDialog orderDialog) {
		syOrderDialog = orderDialog;
	}

	@Override
	public void onClick(View v) {
		if (syOrderDialog.editText != null) {
			CommonUtils.hideKeyboardView(syOrderDialog.editText);
		}
		syOrderDialog.dismissDialog();
	}
}
