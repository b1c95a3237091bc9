/*
 * Shows a progress dialog when the offline download starts, and calls fetchCustomers on the map
 * sketch screen whatever the result code is.
 */
package com.wellavan.lightapp.kehu;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class OfflineSyncMapCallback implements DataLoader.LoadCallback {
	
	final CustomerMapSketchActivity activity;
	
	OfflineSyncMapCallback(CustomerMapSketchActivity activity){
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int result) {
		activity.fetchCustomers();
	}
}
