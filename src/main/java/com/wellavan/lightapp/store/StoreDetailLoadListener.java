/*
 * Links the offline data load to the detail request: it shows a progress dialog while loading,
 * then calls loadStore with the activity's query, or for result type 2 shows a failure toast and
 * leaves.
 */
package com.wellavan.lightapp.store;

import com.welmerex.shennongke.client.R;
import com.wellavan.lightapp.kehu.detail.DataLoader;

class StoreDetailLoadListener implements DataLoader.LoadCallback {

    final StoreDetailActivity activity;

    StoreDetailLoadListener(StoreDetailActivity activity) {
      this.activity = activity;
    }

    @Override
    final public void onStart() {
      activity.showProgressDialog("");
    }
			
		@Override
		final public void onResult(int type) {
			if (type == 2) {
				activity.showToast(activity.getString(R.string.offline_data_load_failure));
				activity.back();
			} else {
				activity.loadStore(activity.query);
			}
		}

}
