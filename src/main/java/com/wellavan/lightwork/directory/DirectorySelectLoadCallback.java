/*
 * Shows the offline download hint while DataLoader runs, and on any result ends the
 * pull-to-refresh state, dismisses the dialog and reloads employees.
 */
package com.wellavan.lightwork.directory;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class DirectorySelectLoadCallback implements DataLoader.LoadCallback {
	final DirectorySelectSingleModeActivity activity;
	DirectorySelectLoadCallback(
			DirectorySelectSingleModeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStart() {
		activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int status) {
		activity.listView.onRefreshComplete("");
		activity.dismissProgressDialog();
		// The status is not checked; the list is refilled from whatever the offline database
		// holds.
		activity.loadEmployees();
	}
}
