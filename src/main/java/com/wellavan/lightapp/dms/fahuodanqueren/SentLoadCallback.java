/*
 * DataLoader callback for DMSFHDOrderDetailActivity. It shows the progress dialog at start, then
 * ignores the result code and calls loadDetail with activity.sentId, which must be set before
 * loading begins.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import com.wellavan.lightapp.kehu.detail.DataLoader;

/** Once the offline data is current, the confirmed delivery note is loaded. */
class SentLoadCallback implements DataLoader.LoadCallback {
	final DMSFHDOrderDetailActivity activity;

	SentLoadCallback(DMSFHDOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int result) {
		activity.loadDetail(activity.sentId);
	}
}
