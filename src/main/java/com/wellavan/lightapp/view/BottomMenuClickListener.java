/*
 * One listener per menu row. Indices 0 to 3 call the matching OptionListener method; a negative
 * index, or a missing listener, only dismisses the dialog.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * Click on a BottomMenuDialog option (0 to 3) or on cancel or the dimmed area (-1), which closes
 * the menu. An option's listener closes the menu itself.
 */
class BottomMenuClickListener implements View.OnClickListener {
	private final BottomMenuDialog dialog;
	private final int index;

	BottomMenuClickListener(BottomMenuDialog dialog, int index) {
		this.dialog = dialog;
		this.index = index;
	}

	public void onClick(View v) {
		if (index < 0 || dialog.listener == null) {
			dialog.dismiss();
			return;
		}
		switch (index) {
		case 0:
			dialog.listener.onFirstOption();
			break;
		case 1:
			dialog.listener.onSecondOption();
			break;
		case 2:
			dialog.listener.onThirdOption();
			break;
		// Index 3 lands here, since the dialog only creates listeners for indices -1 to 3.
		default:
			dialog.listener.onFourthOption();
			break;
		}
	}
}
