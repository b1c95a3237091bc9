/*
 * Bridges a DataLoader run to the detail screen: it shows a progress dialog when loading starts,
 * and loads the order detail when loading ends.
 */
package com.wellavan.lightapp.dms.caigoudingdan;

import com.wellavan.lightapp.kehu.detail.DataLoader;

/** Once the offline data is current, the purchase order's detail is loaded. */
class OrderDetailLoadListener implements DataLoader.LoadCallback {
	final DMSCGOrderDetailActivity activity;

	OrderDetailLoadListener(DMSCGOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int result) {
		// The result code is ignored, so the detail loads whatever the outcome.
		activity.loadOrderDetail();
	}
}
