/*
 * Click handler shared by the back, add-batch and save buttons of the 进销期 screen. Any view other
 * than back or add saves.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 进销期录入的返回、保存和添加批次。
 */
class JinXiaoQiButtonListener implements View.OnClickListener {
	final ProductDetailActivityNewForJinXiaoQi activity;

	JinXiaoQiButtonListener(ProductDetailActivityNewForJinXiaoQi activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pdj_tv_back) {
			activity.back();
		} else if (v.getId() == R.id.pdj_tv_add) {
			// Passes null to addBatch rather than an existing batch.
			activity.addBatch(null);
		} else {
			activity.save();
		}
	}
}
