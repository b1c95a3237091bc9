/*
 * Continues or ends the product select load after the price request made by
 * ProductSelectOfflineCheckCallback. It reaches the activity through that callback.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.product.listener.InputStateListener;

class ProductSelectSyncCallback implements InputStateListener {
	final ProductSelectOfflineCheckCallback owner;

	ProductSelectSyncCallback(ProductSelectOfflineCheckCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onChange(String s) {
		owner.activity.continueLoading();
	}

	/**
	 * A rejection ends loading the same way result type 2 does in the offline check.
	 */
	@Override
	public void onReject(String s) {
		owner.activity.dismissProgressDialog();
		owner.activity.listView.stopRefresh("");
		owner.activity.finishLoading();
	}
}
