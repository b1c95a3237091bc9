/*
 * Answers the prompt before changing a non-empty cart's customer: confirm empties the product
 * cache under cacheKey, then opens customer selection; cancel does nothing.
 */
package com.wellavan.lightapp.sales;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

/**
 * 购物车有商品时更换客户：确认后清空购物车再选客户。
 */
class CustomerSelectClickListener implements CustomerSelectView_Vertical.OnSelectClickListener {
	final SalesCartActivity activity;

	CustomerSelectClickListener(SalesCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.cacheKey);
		activity.customerView.selectCustomer();
	}

	@Override
	public void onCancel() {
	}
}
