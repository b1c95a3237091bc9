/*
 * Routes the multi picker's back arrow to the activity's back(), leaving the picked people unsent.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

class MultiModeBackListener implements View.OnClickListener {
	final DirectorySelectMultiModeActivity activity;

	MultiModeBackListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
