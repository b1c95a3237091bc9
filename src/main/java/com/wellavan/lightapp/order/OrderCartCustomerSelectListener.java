/*
 * Reacts to a customer chosen in the cart by notifying the activity and replacing the cart's
 * cached customer record. It then reports the customer as verified or unverified. An audit status
 * of "3", or a setting that allows ordering for unverified customers, counts as verified.
 */
package com.wellavan.lightapp.order;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.order.settings.OrderSettings;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class OrderCartCustomerSelectListener implements CustomerSelectView_Vertical.OnCustomerSelectListener {

	final OrderCartActivity cartActivity;
	
	OrderCartCustomerSelectListener(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	
	@Override
	public void onCustomerSelected(CustomerInfo ci) {

		cartActivity. onCustomerSelected(ci.id);
		// 将当前选择的客户信息添加到客户表中
		JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cartId);
		JxcCache.getInstance(cartActivity.mContext).saveCmCache(
				JxcCache.getInstance(cartActivity.mContext).toCmCache(ci, cartActivity. cartId));

		// auditStatus is compared as text through "" + value, so a numeric 3 and the string "3"
		// both match.
		if (!"3".equals("" + ci. auditStatus) 
				&& !OrderSettings.getInstance(cartActivity.mContext)
						.canOrderNoVerifyCustomer()) {
			cartActivity. onCustomerUnverified();
		}
		// This test is the negation of the one above, so for a given setting only one of the two
		// callbacks runs.
		if ("3".equals("" + ci. auditStatus)
				|| OrderSettings.getInstance(cartActivity.mContext)
						.canOrderNoVerifyCustomer()) {

			cartActivity. onCustomerVerified(ci. id);
		}
	}

	

}
