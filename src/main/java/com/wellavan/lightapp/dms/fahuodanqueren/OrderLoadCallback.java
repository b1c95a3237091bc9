/*
 * DataLoader callback for DMSFHDOrderActivity. It shows the progress dialog at start and, whatever
 * result code arrives, passes activity.orderId to submitOrder, so orderId must be set before
 * loading begins.
 */
package com.wellavan.lightapp.dms.fahuodanqueren;

import com.wellavan.lightapp.kehu.detail.DataLoader;

/** Once the offline data is current, the delivery note to confirm is loaded. */
class OrderLoadCallback implements DataLoader.LoadCallback {
	final DMSFHDOrderActivity activity;

	OrderLoadCallback(DMSFHDOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int result) {
		activity.submitOrder(activity.orderId);
	}
}
