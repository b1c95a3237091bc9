/*
 * Handles the cart's save confirmation dialog. On confirm it fills the activity's cart context
 * with the customer, remark, items and location, then refreshes the cart list. Either button
 * closes the dialog and re-enables the save button.
 */
package com.wellavan.lightapp.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;

class CartSaveDialogListener implements ConfirmDialog.ButtonClickListener {

  final StoreCartActivity cartActivity;

  CartSaveDialogListener(StoreCartActivity cartActivity) {
    this.cartActivity = cartActivity;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.button1:
      	// The customer code and name come from the Cm record stored under cacheKey, not from the
      	// header.
      	CartRecord cmCache = JxcCache.getInstance(cartActivity.mContext).loadCmCache(cartActivity.cacheKey);
      	cartActivity.cartContext.customerCode = cmCache.getCustomerCode();
      	cartActivity.cartContext.customerName = cmCache.getCustomerName();
      	cartActivity.cartContext.remark = cartActivity.remarkInput.getText().toString();
        // Items are cleared first so that a repeated save rebuilds the list instead of appending
        // to the old one.
        cartActivity.cartContext.items.clear();
        //判断两种模式保存不同size的list
        if(StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.ONLY_COUNT){
        	for(JxcCacheRecord cart:cartActivity.cartItems){
        		cartActivity.cartContext.items.add(new ProductDetail(cart));
        	}
        }else{
        	// In the other mode each cart row is a group and only its children become items, so
        	// groups with 3 and 1 children give 4 ProductDetail entries.
        	for(JxcCacheRecord cartGroup:cartActivity.cartItems){
        		for(JxcCacheRecord cartItem : cartGroup.children){
        			cartActivity.cartContext.items.add(new ProductDetail(cartItem));
        		}
        	}
        }
        cartActivity.cartContext.customerLocation = cartActivity.cartHeader.getCmLocation();
        cartActivity.refreshCartList();
        cartActivity.saveDialog.dismiss();
        
        cartActivity.saveButton.setEnabled(true);
        break;
      case R.id.button2:
        cartActivity.saveDialog.dismiss();
      	cartActivity.saveButton.setEnabled(true);
        break;
      default:
        break;
    }
  }

}
