/*
 * Hides the soft keyboard on every FloatScrollView scroll event; activity.mContext is cast to
 * Activity, so it must be one.
 */
package com.wellavan.lightapp.product;

import android.app.Activity;

import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.kehu.view.FloatScrollView;

// 滚动后收起键盘
class HideKeyboardOnScrollListener implements FloatScrollView.ScrollListener {
	final ProductSelectActivityNew activity;
	
	HideKeyboardOnScrollListener(ProductSelectActivityNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScroll(int y) {
		CommonUtils.hideKeyboard((Activity) activity.mContext);
	}

}
