/*
 * Connects a detail data load to its activity: loading start shows a progress dialog with empty
 * text, and any result type shows the detail.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.kehu.detail.DataLoader;

class FaHuoDanDetailListener implements DataLoader.LoadCallback {
	final FaHuoDanDetailActivity activity;

	FaHuoDanDetailListener(FaHuoDanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
	}

	@Override
	public void onResult(int type) {
		activity.showDetail();
	}

}
