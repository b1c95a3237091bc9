/*
 * Watches SearchView's input. After each edit it shows or hides the clear button and passes the
 * new text to the screen's listener.
 */
package com.wellavan.lightapp.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows SearchView's clear button only while there is text, and passes each change on.
 */
class SearchTextWatcher implements TextWatcher {
	private final SearchView searchView;

	SearchTextWatcher(SearchView searchView) {
		this.searchView = searchView;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// GONE, not INVISIBLE, so the field takes the button's room while it is empty. When
		// clear() empties the field, this line runs too and hides the button.
		searchView.clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		if (searchView.textListener != null) {
			searchView.textListener.onTextChanged(s);
		}
	}
}
