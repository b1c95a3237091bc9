/*
 * Handles the keyboard's search action: filters with the lower-cased submitted text, the same way
 * the text listener does, then hides the keyboard.
 */
package com.wellavan.lightapp.im.activity;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.view.SearchView;

/**
 * The keyboard's search key filters with the current text and closes the keyboard.
 */
class SearchListener implements SearchView.OnSubmitListener {
	final ChatHistorySearchActicity activity;

	SearchListener(ChatHistorySearchActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubmit(String text) {
		activity.filterConversations(text.toLowerCase());
		CommonUtils.hideKeyboard(activity);
	}
}
