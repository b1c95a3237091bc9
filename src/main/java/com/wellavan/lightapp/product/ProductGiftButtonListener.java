/*
 * Handles the gift screen's buttons. The back view id calls back(), and every other view it is
 * attached to calls save().
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 赠品页的返回与保存。
 */
class ProductGiftButtonListener implements View.OnClickListener {
	final ProductGiftModifyDMSActivity activity;

	ProductGiftButtonListener(ProductGiftModifyDMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pgm_tv_back) {
			activity.back();
		} else {
			activity.save();
		}
	}
}
