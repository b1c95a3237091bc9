/*
 * Reacts to a customer being picked for the cart: it stores that customer as the Cm cache record,
 * shows its name and location in the header, and reloads cart data only while the cart is still
 * empty.
 */
package com.wellavan.lightapp.store;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.lightapp.kehu.adapter.CustomerInfo;
import com.wellavan.lightapp.view.CustomerSelectView_Vertical;

class CartCustomerListener implements CustomerSelectView_Vertical.OnCustomerSelectListener {

  final StoreCartActivity cartActivity;

  CartCustomerListener(StoreCartActivity cartActivity) {
    this.cartActivity = cartActivity;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCustomerSelected(CustomerInfo selected) {
		// The old Cm record for cacheKey is deleted before the new one, built from selected with
		// toCmCache, is saved.
		JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cacheKey);
		JxcCache.getInstance(cartActivity.mContext).saveCmCache(
				JxcCache.getInstance(cartActivity.mContext).toCmCache(selected, cartActivity.cacheKey));
    cartActivity.cartHeader.setCustomerName(selected.name);
    cartActivity.cartHeader.setCmLocation(selected.location);

    //重新加载购物车数据
    if(cartActivity.cartItems.size() == 0)
    	StoreCartActivity.loadCartForCustomer(cartActivity, selected.code);
  }

}
