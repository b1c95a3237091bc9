package com.wellavan.lightapp.order;

import android.view.View;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.compons.view.ConfirmDialog;

class OrderCartDialogClickListener implements ConfirmDialog.ButtonClickListener {
	final OrderCartActivity activity;

	OrderCartDialogClickListener(final OrderCartActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancel (button2) deletes this customer's products and the cart's customer (cartId) first;
	 * every button then reloads the cart, totals and views.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button2:{// 取消
				JxcCache.getInstance(activity.mContext).deletePdCachesByU(activity.customerId);
				JxcCache.getInstance(activity.mContext).deleteCmCache(activity.cartId);
			}
			break;
		}
		activity.loadCartData();
		activity.updateTotal();
		activity.updateViews();
	}
}
