/*
 * Clearing the selection deletes the cached products for the cart activity's cmId and then reloads
 * the cart from the emptied cache; cancelling does nothing.
 */
package com.wellavan.lightapp.dms.store;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class CustomerSelectCallback implements CustomerSelectView_Vertical.ClearListener {
	final DMSStoreCartActivity cartActivity;

	CustomerSelectCallback(DMSStoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}

	@Override
	public void onClear() {
		JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(cartActivity.cmId);
		cartActivity.reloadCart();
	}

	@Override
	public void onCancel() {

	}
}
