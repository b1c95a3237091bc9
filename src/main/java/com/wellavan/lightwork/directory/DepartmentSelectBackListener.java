/*
 * Routes the single picker's back button through its overridden back(), so a tap climbs one
 * department level instead of always closing.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

class DepartmentSelectBackListener implements View.OnClickListener {
	final DirectoryDepartmentSelectSingleModeActivity activity;

	DepartmentSelectBackListener(DirectoryDepartmentSelectSingleModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.back();
	}
}
