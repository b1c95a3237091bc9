/*
 * Serves both buttons of DateTimePicker, which are told apart only by the confirm flag.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * OK or cancel in DateTimePicker; both close the dialog, OK then tells the confirm listener.
 */
class DateTimePickerClickListener implements View.OnClickListener {
	private final DateTimePicker picker;
	private final boolean confirm;

	DateTimePickerClickListener(DateTimePicker picker, boolean confirm) {
		this.picker = picker;
		this.confirm = confirm;
	}

	public void onClick(View v) {
		// The dialog closes before the listener runs; when no listener is set, OK behaves like
		// cancel.
		picker.dismiss();
		if (confirm && picker.confirmListener != null) {
			picker.confirmListener.onClick(v);
		}
	}
}
