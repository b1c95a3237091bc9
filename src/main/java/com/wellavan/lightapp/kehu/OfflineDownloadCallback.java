/*
 * Drives the customer roster screen around an offline data load. onStart shows the list and a
 * progress dialog; onResult reads the stored offline timestamps and, when none exist, shows an
 * error or a no-data view depending on the loading type, otherwise refreshes the customer list.
 */
package com.wellavan.lightapp.kehu;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.offlinedata.OfflineDataManager;
import com.wellavan.lightapp.kehu.detail.DataLoader;

import java.util.HashMap;

class OfflineDownloadCallback implements DataLoader.LoadCallback {
    final CustomerRosterActivity activity;

	OfflineDownloadCallback(CustomerRosterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
        activity.noDataView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.showProgressDialog(activity.getString(R.string.cm_str_offlinedown_hint));
	}

	@Override
	public void onResult(int loadingType) {
		// The timestamps are read again from the offline store on each result, so they reflect
		// what the load just saved.
		HashMap<String, String> timestamps = OfflineDataManager.getInstance(activity).loadTimestamps();

        // No saved timestamps means nothing is stored offline. Loading type 2 shows the net-error look and
        // loading type 1 shows the plain no-data view.
        if (timestamps.isEmpty() && loadingType == 2) {
           activity.dismissProgressDialog();

           activity.noDataView.setVisibility(View.VISIBLE);
           activity.noDataView.showError(0);
           activity.listView.setVisibility(View.GONE);
           return;
        }

        // With an empty store and any loadingType other than 1 or 2, neither branch returns and
        // the list is refreshed as if data existed.
        if (timestamps.isEmpty() && loadingType == 1) {
           activity.dismissProgressDialog();

           activity.noDataView.setVisibility(View.VISIBLE);
           activity.noDataView.showNoData();
           activity.listView.setVisibility(View.GONE);
           return;
        }
        activity.noDataView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.refreshCustomerList();
    }
}
