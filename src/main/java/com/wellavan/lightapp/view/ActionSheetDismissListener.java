/*
 * Forwards every dismissal of the sheet, whatever closed it, to the sheet's listener when one is
 * set.
 */
package com.wellavan.lightapp.view;

import android.widget.PopupWindow;

class ActionSheetDismissListener implements PopupWindow.OnDismissListener {
	private final ActionSheet sheet;

	ActionSheetDismissListener(ActionSheet sheet) {
		this.sheet = sheet;
	}

	public void onDismiss() {
		if (sheet.listener != null) {
			sheet.listener.onDismiss();
		}
	}
}
