/*
 * Keeps the single picker's list in step with its search box: after every edit, typed or set in
 * code, the whole current text goes to the activity's filterEmployees.
 */
package com.wellavan.lightwork.directory;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the single picker's employees on every change of its search text.
 */
class DirectorySearchTextWatcher implements TextWatcher {
	final DirectorySelectSingleModeActivity activity;

	DirectorySearchTextWatcher(DirectorySelectSingleModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.filterEmployees(s.toString());
	}
}
