/*
 * When a customer is picked, the cart's customer cache under cacheKey is deleted and then saved
 * anew from that customer, so one customer stays, and the activity's summary is refreshed.
 */
package com.wellavan.lightapp.sales;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

/**
 * 选择客户后：购物车只留这一个客户的缓存。
 */
class CustomerChangeListener implements CustomerSelectView_Vertical.OnCustomerSelectListener {
	final SalesCartActivity activity;

	CustomerChangeListener(SalesCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCustomerSelected(CustomerInfo customer) {
		JxcCache.getInstance(activity.mContext).deleteCmCache(activity.cacheKey);
		JxcCache.getInstance(activity.mContext).saveCmCache(
				JxcCache.getInstance(activity.mContext).toCmCache(customer, activity.cacheKey));
		activity.updateSummary();
	}
}
