/*
 * When a customer is picked, replaces the cached customer for the cart activity's cmId. The
 * customer view is refreshed only while the cart holds no items.
 */
package com.wellavan.lightapp.dms.store;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class CustomerChangeListener implements CustomerSelectView_Vertical.OnCustomerSelectListener {
	final DMSStoreCartActivity cartActivity;

	CustomerChangeListener(DMSStoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}

	@Override
	public void onCustomerSelected(CustomerInfo customer) {
		// Deleting before saving makes the record stored for cmId the one built from the newly
		// selected customer.
		JxcCache.getInstance(cartActivity.mContext).deleteCmCache(
				cartActivity.cmId);
		JxcCache.getInstance(cartActivity.mContext).saveCmCache(
				JxcCache.getInstance(cartActivity.mContext).toCmCache(
						customer, cartActivity.cmId));

		if (cartActivity.cartItems.size() == 0) {
			cartActivity.refreshCustomer(customer.id);
		}
	}
}
