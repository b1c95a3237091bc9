/*
 * Sends the OK button's click to confirm(), which delivers the picked people and closes the
 * picker.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

class MultiModeOkListener implements View.OnClickListener {
	final DirectorySelectMultiModeActivity activity;

	MultiModeOkListener(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirm();
	}
}
