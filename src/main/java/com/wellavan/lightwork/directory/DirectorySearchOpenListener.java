/*
 * Opens the directory search screen on click with a plain intent, no extras, and no overridden
 * transition.
 */
package com.wellavan.lightwork.directory;

import android.content.Intent;
import android.view.View;

class DirectorySearchOpenListener implements View.OnClickListener {
	final DirectoryActivity activity;
	DirectorySearchOpenListener(DirectoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent searchIntent = new Intent(activity.context, DirectorSearchActivity.class);
		activity.startActivity(searchIntent);
	}
}
