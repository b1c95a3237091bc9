/*
 * Posted by CancelOrderPopup.show() after the slide-in. It hides and re-shows the panel, then
 * clears its finished animation.
 */
package com.wellavan.lightapp.order;

import android.view.View;

class PopupAnimationResetRunnable implements Runnable {

	final CancelOrderPopup popup;

	PopupAnimationResetRunnable(final CancelOrderPopup popup) {
		this.popup = popup;
	}

	public void run() {
		popup.cartView.setVisibility(View.GONE);
		popup.cartView.setVisibility(View.VISIBLE);
		popup.cartView.clearAnimation();
	}
}
