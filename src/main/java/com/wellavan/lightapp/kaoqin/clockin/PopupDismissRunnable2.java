/*
 * Delayed second half of FilterPopup.dismiss: after the slide-out animation has run, it hides the
 * popup root and closes the window.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class PopupDismissRunnable2 implements Runnable{
	final FilterPopup popup;
	PopupDismissRunnable2(FilterPopup popup){
		this.popup = popup;
	}
	public void run() {
		
		popup.fragment.popupRoot.setVisibility(View.GONE);
		popup.dismissImmediately();

	}
}
