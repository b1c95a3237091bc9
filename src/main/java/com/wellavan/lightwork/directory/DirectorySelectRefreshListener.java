/*
 * Starts an offline data load on pull-to-refresh with the third argument true; the activity's
 * callback ends the refresh and reloads employees.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class DirectorySelectRefreshListener implements CustomListview.OnRefreshListener {
	final DirectorySelectSingleModeActivity activity;
	DirectorySelectRefreshListener(
			DirectorySelectSingleModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		DataLoader.load(activity.context, false, true,
				activity.loadCallback);
	}
}
