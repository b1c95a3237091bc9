/*
 * Runs the activity's search with the lowercased query on every text change. The clear button is
 * visible only while the field holds text. The before and after callbacks do nothing.
 */
package com.wellavan.lightwork.directory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelectMultiSearchWatcher implements TextWatcher {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiSearchWatcher(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int count) {
		String search = text.toString().toLowerCase();
		activity.search(search);
		if (text.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the button's space in the layout.
			activity.clearButton.setVisibility(View.INVISIBLE);
		}
	}
}
