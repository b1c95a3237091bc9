/*
 * Tells a SlidePopupHelper's status listener that the panel closed, whether by dismiss() or by a
 * touch outside. Skipped while no listener is set.
 */
package com.wellavan.lightapp.view;

import android.widget.PopupWindow;

class SlidePopupDismissListener implements PopupWindow.OnDismissListener {
	private final SlidePopupHelper popup;

	SlidePopupDismissListener(SlidePopupHelper popup) {
		this.popup = popup;
	}

	public void onDismiss() {
		if (popup.statusListener != null) {
			popup.statusListener.popupWindowStatus(false);
		}
	}
}
