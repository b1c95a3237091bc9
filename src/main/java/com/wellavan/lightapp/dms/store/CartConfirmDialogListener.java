/*
 * Handles the two buttons of the cart activity's confirm dialog. The first rebuilds the activity's
 * order from the cached customer and the current cart items; the second only closes the dialog.
 * Both re-enable the submit button.
 */
package com.wellavan.lightapp.dms.store;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.CartRecord;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.compons.view.ConfirmDialog;
import com.wellavan.lightapp.product.model.ProductDetail;
import com.wellavan.lightapp.store.helper.StoreDisplayHelper;

class CartConfirmDialogListener implements ConfirmDialog.ButtonClickListener {
	final DMSStoreCartActivity cartActivity;

	CartConfirmDialogListener(DMSStoreCartActivity cartActivity) {
		this.cartActivity = cartActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Expects a customer cache record to exist for the activity's cmId; its customer id
			// and name overwrite the order's.
			CartRecord cartrecord = JxcCache.getInstance(cartActivity.mContext).loadCmCache(cartActivity.cmId);

			// 用缓存中的客户和商品替换当前单据内容
			cartActivity.order.customerId = cartrecord.getCustomerId();
			cartActivity.order.customerName = cartrecord.getCustomerName();
			cartActivity.order.products.clear();
			// In ONLY_COUNT mode each top-level cart record becomes a product. In the other modes
			// only the children of each parent are added, so parent records never enter the order.
			if(StoreDisplayHelper.getInstance().getDateMode() == StoreDisplayHelper.DateMode.ONLY_COUNT){
				for (JxcCacheRecord pc : cartActivity.cartItems) {
					cartActivity.order.products.add(new ProductDetail(pc));
				}
			}else{
				for (JxcCacheRecord parent : cartActivity.cartItems) {
					for (JxcCacheRecord pc : parent.children) {
						cartActivity.order.products.add(new ProductDetail(pc));
					}
				}
			}
			// The refresh follows the rebuild so the cart shows the replaced contents.
			cartActivity.refreshCart();
			cartActivity.confirmDialog.dismiss();
			cartActivity.submitButton.setEnabled(true);
			break;
		case R.id.button2:
			cartActivity.confirmDialog.dismiss();
			cartActivity.submitButton.setEnabled(true);
			break;
		}
	}
}
