/*
 * Runs after the filter popup's hide animation: it hides the filter panel, really dismisses the
 * popup, and re-enables the filter button.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

class PopupDismissTask2 implements Runnable {
	final RosterPopupWindow popup;

	PopupDismissTask2(RosterPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public void run() {
		popup.activity.filterPanel.setVisibility(View.GONE);
		popup.dismissImmediately();
		popup.activity.filterButton.setEnabled(true);
	}
}
