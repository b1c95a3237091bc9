/*
 * Close button handler for SyOrderDialog, doing the same as cancel: the keyboard is hidden first
 * only when editText is non-null, then dismissDialog runs.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;

import com.welmerex.gaea.client.printer.CommonUtils;

class DialogCloseClickListener implements View.OnClickListener {
	final SyOrderDialog syOrderDialog;

	DialogCloseClickListener(SyOrderDialog orderDialog) {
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
