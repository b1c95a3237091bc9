/*
 * Turns the search key, or an Enter key press, in SearchView's field into a submit call that
 * carries the field's current text.
 */
package com.wellavan.lightapp.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Submits SearchView's text when the keyboard's search key is pressed.
 */
class SearchActionListener implements TextView.OnEditorActionListener {
	private final SearchView searchView;

	SearchActionListener(SearchView searchView) {
		this.searchView = searchView;
	}

	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Enter counts only on key down, so one press submits once and not again on key up.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (searchView.submitListener != null) {
				searchView.submitListener.onSubmit(searchView.getText());
			}
			// The action is consumed even when no submit listener is set, so the keyboard's own
			// handling does not run.
			return true;
		}
		return false;
	}
}
