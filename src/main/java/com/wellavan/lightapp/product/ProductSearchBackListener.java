/*
 * The back view id calls back(). Every other view it is attached to, which is the ok button in
 * ProductSearchActivityNew, calls confirm().
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 商品搜索的返回与确定。
 */
class ProductSearchBackListener implements View.OnClickListener {
	final ProductSearchActivityNew activity;

	ProductSearchBackListener(ProductSearchActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pss_tv_back) {
			activity.back();
		} else {
			activity.confirm();
		}
	}
}
