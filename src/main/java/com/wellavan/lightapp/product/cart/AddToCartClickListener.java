/*
 * Toggles the product tagged on the row checkbox in the adapter's cart. Each click builds two
 * records: one priced through PriceUtils, and one with zero price and the printed flag set. It
 * picks a unit barcode and remark for each record, then adds or removes each one on its own and
 * refreshes the list. Both records use the offline cache's default unit unless the adapter flags
 * allow the product's selected unit.
 */
package com.wellavan.lightapp.product.cart;

import android.view.View;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

class AddToCartClickListener implements android.view.View.OnClickListener {

	final SelectProductAdapter adapter;
	final CheckBox checkBox;

	AddToCartClickListener(SelectProductAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		JxcCacheRecord record = new JxcCacheRecord();
		ProductInfo prod = (ProductInfo) checkBox.getTag();
		record.setCode(prod.getId());
		// The third argument is true when modifyAllowed is set or counts may not be zero. The same
		// expression decides the unit branch further down.
		record.setPrice(Double.valueOf(PriceUtils.calcItemValueFull(record,
				prod, adapter.modifyAllowed || !adapter.countCanZero,
				adapter.searchable, adapter.countCanZero)));
		// The second record has a zero price and printed set to true. It is matched later with
		// findCartItem(code, true), not with findFirstCartItem.
		JxcCacheRecord record2 = new JxcCacheRecord();
		record2.setCode(prod.getId());
		record2.setPrice(Double.valueOf(0.0D));
		record2.setPrinted(Boolean.valueOf(true));
		// The event fires only when the adapter's simple class name equals SelectProductAdapter's,
		// so adapters with other class names send nothing.
		if (adapter.getClass().getSimpleName()
				.equals(SelectProductAdapter.class.getSimpleName()))
			MobclickAgent.onEvent(adapter.getContext(), "order_select_pd_cart");
		OfflineUnit offlineUnit = ProductOfflineCache
				.getInstance(adapter.getContext()).getUnitOrDefault(
						record.getCode());
		// The selected unit is used only when modifyAllowed is false, counts may be zero and the
		// product has a selectUnit. Otherwise both records take the default unit from the offline
		// cache.
		if (adapter.modifyAllowed || !adapter.countCanZero
				|| prod.selectUnit == null) {
			record.setBarcode(offlineUnit.getUnitBarcode());
			record.setRemark(offlineUnit.getUnitCode());
			record2.setBarcode(offlineUnit.getUnitBarcode());
			record2.setRemark(offlineUnit.getUnitCode());
		} else {
			record.setBarcode(prod.getSelectBarcode());
			record.setRemark(prod.getSelectRemark());
			// For SelectProductAdapter itself, the zero-price record still gets the default unit
			// and the cart event is sent a second time on this path. Other adapter classes copy
			// the selected unit into it.
			if (adapter.getClass().getSimpleName()
					.equals(SelectProductAdapter.class.getSimpleName())) {
				MobclickAgent.onEvent(adapter.getContext(),
						"order_select_pd_cart");
				record2.setBarcode(offlineUnit.getUnitBarcode());
				record2.setRemark(offlineUnit.getUnitCode());
			} else {
				record2.setBarcode(prod.getSelectBarcode());
				record2.setRemark(prod.getSelectRemark());
			}
		}
		// 已在购物车中则移除，否则加入
		if (adapter.findFirstCartItem(record.getCode()) != null)
			adapter.removeCartItemByCode(record.getCode());
		else
			adapter.getCartItems().add(record);
		// The two records are toggled independently. If only one of the pair is already in the
		// cart, a click removes that one and adds the other.
		if (adapter.findCartItem(record2.getCode(), true) != null)
			adapter.removeCartItem(record2.getCode(), true);
		else
			adapter.getCartItems().add(record2);
		// Redraws the rows so the checkbox and count views show the new cart contents.
		adapter.notifyDataSetChanged();
	}
}
