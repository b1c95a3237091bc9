/*
 * Connects a DataLoader run to the multi-select screen. onStart shows a progress dialog. onResult,
 * whatever the result code, ends the pull-to-refresh, hides the dialog and reloads contacts with
 * loadContacts(true).
 */
package com.wellavan.lightwork.directory;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class SelectMultiProgressCallback implements DataLoader.LoadCallback {
	final DirectorySelectMultiModeActivity activity;

	SelectMultiProgressCallback(DirectorySelectMultiModeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int result) {
		activity.listView.onRefreshComplete("");
		activity.dismissProgressDialog();
		activity.loadContacts(true);
	}
}
