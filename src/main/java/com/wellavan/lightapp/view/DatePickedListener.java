/*
 * Reads the picker's calendar only when OK is tapped, so the field gets whatever both pickers show
 * at that moment; the tapped view is ignored.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * Hands the date confirmed in DateTimePicker to the date field that opened it.
 */
class DatePickedListener implements DateTimePicker.OnConfirmListener {
	private final BaseDateView dateView;
	private final DateTimePicker picker;

	DatePickedListener(BaseDateView dateView, DateTimePicker picker) {
		this.dateView = dateView;
		this.picker = picker;
	}

	public void onClick(View v) {
		dateView.onPicked(picker.getCalendar());
	}
}
