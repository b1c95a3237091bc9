/*
 * Toggles a promotion group in or out of the adapter's cart on click, then refreshes the list so
 * the adapter recounts its cart items.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.model.ProductPromotion;

class CartClickListener2 implements View.OnClickListener {

	final SelectProductAdapter adapter;
	final CheckBox checkBox;
	final ProductPromotion product;
	
	CartClickListener2(SelectProductAdapter adapter,
			CheckBox checkBox, ProductPromotion product) {
		super();
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		// The analytics event is logged only when the adapter's runtime class has exactly this
		// simple name, so subclasses with other names skip it.
		if (adapter.getClass().getSimpleName().equals(SelectProductAdapter.class.getSimpleName())) {
			MobclickAgent.onEvent(adapter.getContext(), "order_select_pd_cart");
		}
		JxcCacheRecord pdRecord = new JxcCacheRecord();
		ProductPromotion productInfo = (ProductPromotion) checkBox.getTag();
		pdRecord.setCode(productInfo.getCode());
		pdRecord.setValid(true);
		pdRecord.setPrice(product.getPrice());
		pdRecord.setBarcode(adapter.getContext().getString(R.string.unit_zu));
		pdRecord.setRemark(adapter.getContext().getString(R.string.unit_zu));
		
		// Cart entries are matched by code, so a second click removes the group the first click
		// added; the new record carries the group unit name in both barcode and remark.
		JxcCacheRecord record = adapter.findFirstCartItem(pdRecord.getCode());
		if (record != null) {
			adapter.removeCartItemByCode(pdRecord.getCode());
		} else {
			adapter.getCartItems().add(pdRecord);
		}
		
		adapter.notifyDataSetChanged();
		
	}
	
	
}
