/*
 * Drives the customer list around an offline data download: it shows a progress dialog at the
 * start and, on the result, either shows an empty view or fetches the list.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.HashMap;

class OfflineSyncCallback implements DataLoader.LoadCallback {

	final CustomerCRCActivity activity;
	
	OfflineSyncCallback(CustomerCRCActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.emptyView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int result) {
		activity.listView.setFooterText("");
		HashMap<String, String> timestamps = OfflineDataManager.getInstance(activity).loadTimestamps();
		// With no saved timestamps, result 2 shows empty state 0 and result 1 shows the default
		// empty state; any other result, or any existing timestamps, goes on to fetchList.
		if (timestamps.isEmpty() && result == 2) {
			activity.dismissProgressDialog();
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.showEmpty(0);
			activity.listView.setVisibility(View.GONE);
		} else if (timestamps.isEmpty() && result == 1) {
			activity.dismissProgressDialog();
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.showEmpty();
			activity.listView.setVisibility(View.GONE);
		} else {
			// The progress dialog is not closed on this path.
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.fetchList();
		}
	}
}
