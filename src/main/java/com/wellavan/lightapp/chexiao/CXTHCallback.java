/*
 * Input-state callback that keeps the activity's warehouseName updated. A reset only closes the
 * progress dialog, and a rejection clears the name.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.lightapp.diaobodan.config.DbdWarehouseConfig;
import com.wellavan.lightapp.product.listener.InputStateListener;

class CXTHCallback implements InputStateListener {
	final CXTHActivity activity;

	CXTHCallback(CXTHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReset() {
		activity.dismissProgressDialog();
	}

	@Override
	public void onChange(String output) {
		// When negative stock is allowed the name is set empty. Otherwise it takes the changed
		// output.
		activity.warehouseName = DbdWarehouseConfig
				.getInstance(activity.mContext).isAllowNegativeStock() ? ""
						: output;
	}

	@Override
	public void onReject(String output) {
		activity.warehouseName = "";
	}
}
