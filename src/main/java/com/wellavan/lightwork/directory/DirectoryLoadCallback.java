/*
 * Shows the offline download hint while DataLoader runs, then ends the pull-to-refresh state,
 * dismisses the dialog and hands the status to the activity's handleLoadResult.
 */
package com.wellavan.lightwork.directory;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class DirectoryLoadCallback implements DataLoader.LoadCallback {
	final DirectoryActivity activity;
	DirectoryLoadCallback(DirectoryActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onStart() {
		activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int status) {
		// The refresh state is ended on every result, including loads started by the refresh
		// button.
		activity.listView.onRefreshComplete("");
		activity.dismissProgressDialog();
		activity.handleLoadResult(status);
	}
}
