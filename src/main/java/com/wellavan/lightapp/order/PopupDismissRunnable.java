/*
 * Posted by dismissWithAnimation once the slide-out ends; it clears the panel's animation and
 * closes the popup window.
 */
package com.wellavan.lightapp.order;

class PopupDismissRunnable implements Runnable
{
	final CancelOrderPopup popup;

	PopupDismissRunnable(final CancelOrderPopup popup) {
		this.popup = popup;
	}

	public void run()
	{
		popup.cartView.clearAnimation();
		popup.popupWindow.dismiss();
	}
}
