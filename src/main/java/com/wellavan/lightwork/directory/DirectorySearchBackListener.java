/*
 * Forwards the search screen's back button to the activity's back().
 */
package com.wellavan.lightwork.directory;

import android.view.View;

class DirectorySearchBackListener implements View.OnClickListener {
	final DirectorSearchActivity activity;

	DirectorySearchBackListener(DirectorSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
