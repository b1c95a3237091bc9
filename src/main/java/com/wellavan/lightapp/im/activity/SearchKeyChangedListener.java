/*
 * Sends every change of the search text, lower-cased, to filterConversations, so the results
 * follow typing without pressing search.
 */
package com.wellavan.lightapp.im.activity;

import android.text.Editable;

import com.wellavan.lightapp.view.SearchView;

/**
 * Filters the conversations on every change of the search text.
 */
class SearchKeyChangedListener implements SearchView.SearchTextListener {
	final ChatHistorySearchActicity activity;

	SearchKeyChangedListener(ChatHistorySearchActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(Editable text) {
		// Lower-casing gives the filter the same key for "Abc" and "abc".
		activity.filterConversations(text.toString().toLowerCase());
	}
}
