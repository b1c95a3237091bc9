/*
 * Discards the cart when leaving it, whichever dialog button was pressed. The product caches and
 * customer cache stored under this cart's id are deleted, and then the activity finishes.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class OrderCartExitListener implements ConfirmDialog.ButtonClickListener {

	final OrderCartActivity cartActivity;
	
	OrderCartExitListener(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	@Override
	public void onClick(View v) {

	JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(cartActivity.cartId);
	JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cartId);
		
	cartActivity.finish();
	}

	
}
