/*
 * Shared by the back and save buttons of CuXiaoZuDetailActivity. Any click not on the back view
 * saves.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 促销组详情的返回与保存。
 */
class CuXiaoZuButtonListener implements View.OnClickListener {
	final CuXiaoZuDetailActivity activity;

	CuXiaoZuButtonListener(CuXiaoZuDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cxz_tv_back) {
			activity.back();
		} else {
			activity.save();
		}
	}
}
