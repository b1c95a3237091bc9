/*
 * Car-sale callback that refreshes the activity's car info on success. The start, error and finish
 * events are ignored.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.chexiao.ui.CarSaleHelper;

class CXSaveHKCallback implements CarSaleHelper.CarSaleCallback {
	final CXSaveHKActivity activity;

	CXSaveHKCallback(CXSaveHKActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onError(String error) {
	}

	@Override
	public void onSuccess() {
		activity.refreshCarInfo();
	}

	@Override
	public void onFinish() {
	}
}
