/*
 * Starts an offline data load on click, passing false for both flags, with results going to the
 * activity's shared load callback.
 */
package com.wellavan.lightwork.directory;

import android.view.View;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class DirectoryRefreshClickListener implements View.OnClickListener {
	final DirectoryActivity activity;
	DirectoryRefreshClickListener(DirectoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		DataLoader.load(activity.context, false, false, activity.loadCallback);
	}
}
