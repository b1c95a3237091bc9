/*
 * Logs a scan event for the picker's scene type, then opens the scanner page for a result.
 */
package com.wellavan.lightapp.product;

import android.content.Intent;
import android.view.View;

import com.wellavan.base.qr.OrderCaptureActivity;

/**
 * 扫码：打开扫码页，扫到的条码回来作为搜索关键字（请求 102）。
 */
class ProductSelectScanListener implements View.OnClickListener {
	final ProductSelectActivityNew activity;

	ProductSelectScanListener(ProductSelectActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Tracking runs before the launch, so the event is logged even if scanning is cancelled.
		ProductSelectManager.getInstance().trackScanEvent(activity.selectManager.sceneType, activity.mContext);
		// The request code must match the one the activity checks in its result handling.
		activity.startActivityForResult(new Intent(activity.mContext, OrderCaptureActivity.class), 102);
	}
}
