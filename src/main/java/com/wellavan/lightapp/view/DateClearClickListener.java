/*
 * Forwards any tap on a date field's clear button to that field's onClearClick; the tapped view
 * itself is ignored.
 */
package com.wellavan.lightapp.view;

import android.view.View;

class DateClearClickListener implements View.OnClickListener {
	private final BaseDateView dateView;

	DateClearClickListener(BaseDateView dateView) {
		this.dateView = dateView;
	}

	public void onClick(View v) {
		dateView.onClearClick();
	}
}
