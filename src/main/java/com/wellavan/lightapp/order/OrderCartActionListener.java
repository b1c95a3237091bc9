/*
 * Handles the cart's exit confirmation dialog buttons. One button dismisses the dialog and another
 * closes the cart screen. The clear action dismisses the dialog, empties the customer selector,
 * removes this cart's in-memory order entry and cached records, then goes back.
 */
package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.ProductSelectManager;

class OrderCartActionListener implements ConfirmDialog.ButtonClickListener {

	final OrderCartActivity cartActivity;
	
	OrderCartActionListener(OrderCartActivity activity) {

		this.cartActivity=activity;
	}
	
	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
		// 取消
		case R.id.button1:
			cartActivity.exitDialog.dismiss();
			break;
		case R.id.button2:
			cartActivity.finish();
			break;
		// 清空
		case R.id.button4:
			cartActivity.exitDialog.dismiss();
			cartActivity.customerSelectView.setCmCustomerInfo(null);
			
			// The customer record is read before the deletes below, because its id is the key of
			// the in-memory order cache entry.
			CartRecord record = JxcCache.getInstance(cartActivity.mContext).loadCmCache(cartActivity.cartId);
			if(record!=null){
				 ProductSelectManager.getInstance().orderCache.remove(record.getId() + "");
			} 
	        
	        // The product caches and the customer cache are both keyed by cartId, so both deletes
	        // are needed to clear the cart.
	        JxcCache.getInstance(cartActivity.mContext).deletePdCachesByU(cartActivity.cartId);
	        JxcCache.getInstance(cartActivity.mContext).deleteCmCache(cartActivity.cartId);  
			
			cartActivity.back();
		break;

		}
	}
}
