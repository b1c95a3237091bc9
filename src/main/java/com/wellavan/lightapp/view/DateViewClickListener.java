/*
 * Calls showPicker on a tap only while the field's editable flag is set; otherwise the tap is
 * dropped.
 */
package com.wellavan.lightapp.view;

import android.view.View;

/**
 * A tap on an editable date field opens its picker.
 */
class DateViewClickListener implements View.OnClickListener {
	private final BaseDateView dateView;

	DateViewClickListener(BaseDateView dateView) {
		this.dateView = dateView;
	}

	public void onClick(View v) {
		if (dateView.editable) {
			dateView.showPicker();
		}
	}
}
