/*
 * Empties the multi picker's search field; the change runs through the field's text watchers just
 * like a typed edit.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

class MultiModeClearListener implements View.OnClickListener {
	final DirectorySelectMultiModeActivity activity;

	MultiModeClearListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
