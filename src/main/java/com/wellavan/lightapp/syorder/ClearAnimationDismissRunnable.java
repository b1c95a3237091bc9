/*
 * Stops any animation on the order dialog's content view and then dismisses the dialog itself.
 */
package com.wellavan.lightapp.syorder;

class ClearAnimationDismissRunnable implements Runnable {
	final SyOrderDialog syOrderDialog;

	ClearAnimationDismissRunnable(SyOrderDialog orderDialog) {
		syOrderDialog = orderDialog;
	}

	@Override
	public void run() {
		syOrderDialog.contentView.clearAnimation();
		syOrderDialog.dialog.dismiss();
	}
}
