/*
 * Hides and then reshows the order dialog's content view and clears its animation, leaving the
 * view visible and static.
 */
package com.wellavan.lightapp.syorder;

import android.view.View;

class RestartAnimationRunnable implements Runnable {
	final SyOrderDialog syOrderDialog;

	RestartAnimationRunnable(SyOrderDialog orderDialog) {
		syOrderDialog = orderDialog;
	}

	@Override
	public void run() {
		syOrderDialog.contentView.setVisibility(View.GONE);
		syOrderDialog.contentView.setVisibility(View.VISIBLE);
		syOrderDialog.contentView.clearAnimation();
	}
}
