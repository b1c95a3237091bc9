/*
 * Only afterTextChanged acts, so each edit to the text, whether typing or deleting, causes one
 * loadCustomers call after the new text is in place; the two other callbacks are empty.
 */
package com.wellavan.lightapp.kehu;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reloads the customer picker's list on every change of its search text.
 */
class CmSelectSearchWatcher implements TextWatcher {
	final OfflineCmSelectActivity activity;

	CmSelectSearchWatcher(OfflineCmSelectActivity activity) {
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
		activity.loadCustomers();
	}
}
