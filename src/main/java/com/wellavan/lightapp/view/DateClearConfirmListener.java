/*
 * Picks the action from the tapped button's id. clearDate runs before onClear, so the listener
 * already sees an empty field; any other id does nothing.
 */
package com.wellavan.lightapp.view;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * Buttons of the "clear the date?" dialog: button1 clears and reports onClear, button2 reports
 * onCancel and keeps the date.
 */
class DateClearConfirmListener implements ConfirmDialog.ButtonClickListener {
	private final BaseDateView dateView;

	DateClearConfirmListener(BaseDateView dateView) {
		this.dateView = dateView;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			dateView.clearDate();
			// clearListener is read without a null check, so it must be set whenever this dialog
			// is shown.
			dateView.clearListener.onClear();
			break;
		case R.id.button2:
			dateView.clearListener.onCancel();
			break;
		default:
			break;
		}
	}
}
