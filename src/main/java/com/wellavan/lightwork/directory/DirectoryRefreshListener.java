/*
 * Starts an offline data load on pull-to-refresh; unlike the refresh button, the third argument is
 * true.
 */
package com.wellavan.lightwork.directory;

import com.wellavan.lightapp.dailyreport.view.CustomListview;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class DirectoryRefreshListener implements CustomListview.OnRefreshListener {

	final DirectoryActivity activity;
	DirectoryRefreshListener(DirectoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
		DataLoader.load(activity.context, false, true, activity.loadCallback);
	}
}
