/*
 * Starts a search from the keyboard: the search action, or actionId 0 as sent for unspecified
 * actions and the Enter key, hides the keyboard, runs the search and consumes the event; other
 * actions return false for default handling.
 */
package com.wellavan.lightapp.kehu;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PoiSearchEditorActionListener implements TextView.OnEditorActionListener {
	final CMPoiSearchActivity activity;

	PoiSearchEditorActionListener(CMPoiSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean flag = true;
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == 0) {
			activity.hideKeyboard();
			activity.search();
		} else
			flag = false;
		return flag;
	}
}
