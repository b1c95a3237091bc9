/*
 * Second stage of the animated dismiss: hides the panel, closes the window without animation, then
 * tells the listener, if any, that the popup is gone.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class PopupDismissRunnable implements Runnable {
	final CustomerFilterPopup3.AnimatedPopupWindow popup;

	PopupDismissRunnable(CustomerFilterPopup3.AnimatedPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.outer.rootLayout.setVisibility(View.GONE);
		popup.self.dismissDirectly();
		if (popup.outer.listener != null) {
			popup.outer.listener.onPopupDismissed();
		}
	}
}
