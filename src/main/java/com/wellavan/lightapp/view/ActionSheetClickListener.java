/*
 * Routes a click by its fixed index: a negative index cancels the sheet, and any other index goes
 * to the sheet's current listener or is dropped when none is set.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * Click on an ActionSheet item (index 0 and up) or on cancel or the dimmed area (index -1).
 */
class ActionSheetClickListener implements View.OnClickListener {
	private final ActionSheet sheet;
	private final int index;

	ActionSheetClickListener(ActionSheet sheet, int index) {
		this.sheet = sheet;
		this.index = index;
	}

	public void onClick(View v) {
		if (index < 0) {
			sheet.cancel();
		} else if (sheet.listener != null) {
			sheet.listener.onItemClick(index);
		}
	}
}
