/*
 * Filters the note field as it changes. It ignores the callback's arguments and rereads the whole
 * text from noteEdit.
 */
package com.wellavan.lightapp.order;

import android.text.Editable;
import android.text.TextWatcher;

import com.welmerex.gaea.client.printer.SpanUtil;

class OrderInfoTextWatcher implements TextWatcher {
	final OrderInfoActivity activity;

	OrderInfoTextWatcher(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = activity.noteEdit.getText().toString();
		String newText = SpanUtil.filterInput(text);
		// Text is replaced only when filtering changed it. If this watcher is on noteEdit, the
		// equality check ends the re-entry caused by setText. The cursor then moves to the end.
		if (!text.equals(newText)) {
			activity.noteEdit.setText(newText);
			activity.noteEdit.setSelection(newText.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
