/*
 * Handles the exit dialog of SalesCartActivity: the dialog is always dismissed, and only button1
 * deletes the cart's product and customer caches under cacheKey, then closes the screen with a
 * slide transition.
 */
package com.wellavan.lightapp.sales;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

/**
 * 退出确认：button1 清空购物车和客户缓存后关闭页面。
 */
class BackConfirmButtonListener implements ConfirmDialog.ButtonClickListener {
	final SalesCartActivity activity;

	BackConfirmButtonListener(SalesCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.backConfirmDialog.dismiss();
		if (v.getId() == R.id.button1) {
			JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.cacheKey);
			JxcCache.getInstance(activity.mContext).deleteCmCache(activity.cacheKey);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
		}
	}
}
