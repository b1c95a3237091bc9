/*
 * Drives the DMS product selection screen's setup once offline data has loaded. A result of 2
 * shows a failure toast and closes the screen. Any other result sets the page size, builds the
 * handler, views, listeners, types, filter popup, OK button and adapter in turn, then starts
 * syncOfflineData.
 */
package com.wellavan.lightapp.product;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class OfflineSyncCallback implements DataLoader.LoadCallback {
    final BaseProductSelectActivityDMS activity;

    OfflineSyncCallback(BaseProductSelectActivityDMS activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showProgressDialog("");
    }

    @Override
    public void onResult(int val) {
        // On failure the activity finishes and none of the setup steps below run.
        if (val == 2) {
            this.activity.showToast(this.activity.getString(R.string.update_offline_failure));
            this.activity.finish();
            return;
        }
        // The page size is set before any setup step so that later queries use 20 rows per page.
        this.activity.params.sortType.pageSize = "20";
        this.activity.initializeHandler();
        this.activity.initViews();
        this.activity.bindListeners();
        this.activity.loadTypes();
        BaseProductSelectActivityDMS.showFilterPopup(this.activity);
        BaseProductSelectActivityDMS.updateOkButton(this.activity, 0);
        this.activity.setupAdapter();
        // The sync starts last, after setupAdapter has run.
        BaseProductSelectActivityDMS.syncOfflineData(this.activity);
    }
}
