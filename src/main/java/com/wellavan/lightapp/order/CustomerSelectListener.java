/*
 * Reacts to the customer picker. Confirming drops the cached products held under the cart's
 * current customer id and then lets the activity handle the new customer; cancelling does nothing.
 */
package com.wellavan.lightapp.order;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

/**
 * 客户选择变更事件
 *
 */
class CustomerSelectListener implements CustomerSelectView_Vertical.OnSelectClickListener {
	final OrderCartActivity activity;

	CustomerSelectListener(final OrderCartActivity activity) {
		this.activity = activity;
	}

	public void onConfirm() {// 客户选择点击时的事件回调
		JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.customerId);
		activity.onCustomerClick();
	}

	public void onCancel() {// 客户选择取消选择时的事件回调

	}
}
