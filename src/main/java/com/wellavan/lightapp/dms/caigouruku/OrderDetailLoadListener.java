/*
 * DataLoader callback for the order detail screen: it shows a progress dialog on start, and on a
 * result it reloads the detail using the activity's detailRequest.
 */
package com.wellavan.lightapp.dms.caigouruku;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class OrderDetailLoadListener implements DataLoader.LoadCallback {

	final DMSCGRKOrderDetailActivity activity;
	
	OrderDetailLoadListener(DMSCGRKOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int position) {
		activity.loadDetail(activity.detailRequest);
	}

}
