/*
 * Routes the suggested-order back and next-step taps.
 */
package com.wellavan.lightapp.product;

import android.view.View;

import com.welmerex.shennongke.client.R;

/**
 * 建议订单的返回与下一步。
 */
class SugNextStepListener implements View.OnClickListener {
	final ProductSelectSugActivity activity;

	SugNextStepListener(ProductSelectSugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pss_tv_back) {
			// Goes through onBackPressed, so the back view gets the same leave confirmation as the
			// back key.
			activity.onBackPressed();
		} else {
			// Any view other than the back view triggers next step.
			activity.nextStep();
		}
	}
}
