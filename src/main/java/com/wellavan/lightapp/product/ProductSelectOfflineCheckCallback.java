/*
 * Callback for the offline data check on the product select screen. It shows a progress dialog and
 * logs a timestamp when the check starts and ends. Depending on the result type, it then stops
 * loading, fetches product info for selectManager.cmId first, or continues loading.
 */
package com.wellavan.lightapp.product;

import com.welmerex.gaea.client.printer.AppHelper;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.detail.DataLoader;
import com.wellavan.lightapp.product.handler.PriceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class ProductSelectOfflineCheckCallback implements DataLoader.LoadCallback {
	final ProductSelectActivityNew activity;

	ProductSelectOfflineCheckCallback(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.showProgressDialog("");
		System.out.println("time========离线数据检测开始========="
				+ (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())).format(new Date()));
	}

	@Override
	public void onResult(int type) {
		System.out.println("time========离线数据检测结束========="
				+ (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault())).format(new Date()));
		// Types 0 and 1 record the current time under pd_update_success. Type 2 skips loading and
		// ends the progress and refresh state.
		if (type == 0 || type == 1) {
			AppHelper.saveLong(activity.mContext, "pd_update_success", System.currentTimeMillis());
		}
		if (type == 2) {
			activity.dismissProgressDialog();
			activity.listView.stopRefresh("");
			activity.finishLoading();
		} else if (activity.selectManager.queryParams.needCmPrice && !CommonUtils.isBlank(activity.selectManager.cmId)) {
			PriceUtils.requestProductInfo(activity.mContext, "", activity.selectManager.cmId, new ProductSelectSyncCallback(this));
		} else {
			activity.continueLoading();
		}
	}
}
