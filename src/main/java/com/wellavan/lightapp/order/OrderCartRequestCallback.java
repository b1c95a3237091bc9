/*
 * Reacts to input changes in the cart by refreshing it. If no customer is cached for this cart, it
 * also resets the cart panel. If validation then reports an error, its message is shown as a
 * toast. Reset and reject events are ignored.
 */
package com.wellavan.lightapp.order;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.product.listener.InputStateListener;

class OrderCartRequestCallback implements InputStateListener {

	final OrderCartActivity cartActivity;
	
	OrderCartRequestCallback(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	@Override
	public void onReset() {

		
	}

	@Override
	public void onChange(String bastPromotion) {

		// A null cartManager means the cart is not set up yet, so changes are ignored.
		if(cartActivity. cartManager!=null){
			
			cartActivity. refreshCart();
			if(JxcCache.getInstance(cartActivity.mContext).loadCmCache(cartActivity.cartId)==null) cartActivity. cartPanel.reset();
			if(cartActivity. cartManager.validate(true).hasError){
				cartActivity.showToast(cartActivity. cartManager.validate(true).message);
			}
		}
	}

	@Override
	public void onReject(String reason) {

	}

	
}
