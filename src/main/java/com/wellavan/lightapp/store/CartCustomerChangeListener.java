/*
 * Runs when a customer change is confirmed and wipes the cart for the new customer; cancelling
 * leaves everything as it is.
 */
package com.wellavan.lightapp.store;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class CartCustomerChangeListener implements CustomerSelectView_Vertical.OnSelectClickListener {

	final StoreCartActivity cartActivity;

	CartCustomerChangeListener(StoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onConfirm() {
		// The stored Pd caches for this cart's key go first, then the adapter, items and header
		// are cleared, and updateCartView redraws last so it shows the empty state.
		JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(cartActivity.cacheKey);
		cartActivity.cartAdapter.resetAdapter();
		cartActivity.cartItems.clear();
		cartActivity.cartHeader.clearHeader();
		cartActivity.updateCartView();
	}

	@Override
	public void onCancel() {
	}

}
