/*
 * Opens the adapter's detail activity for the ProductInfo tagged on the checkbox and passes two
 * records. The first is the product's existing cart record, or a new one priced through
 * PriceUtils. The second is the existing zero-price record found with findCartItem(id, true), or a
 * new one. New records are only sent as extras; they are not added to the cart here. Unlike
 * AddToCartClickListener, modifyAllowed does not affect which unit is chosen.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.OfflineUnit;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.io.Serializable;

class ProductEditClickListener2 implements
		android.view.View.OnClickListener {

	final CheckBox checkBox;
	final SelectProductAdapter adapter;

	ProductEditClickListener2(SelectProductAdapter adapter, CheckBox checkBox) {
		this.adapter = adapter;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View view) {
		// With no detail class, or with the full-view class, the click does nothing.
		if (adapter.getDetailClass() == null
				|| adapter.getDetailClass() == ProductDetailFullViewActivity.class)
			return;
		if (adapter.getClass().getSimpleName()
				.equals(SelectProductAdapter.class.getSimpleName()))
			MobclickAgent.onEvent(adapter.getContext(), "order_select_pd_view");
		ProductInfo prod = (ProductInfo) checkBox.getTag();
		// An existing cart record keeps its own price and unit. Price and unit are computed only
		// for a fresh record.
		JxcCacheRecord cacheRecordwithUnit = adapter
				.findFirstCartItem(prod.getId());
		if (cacheRecordwithUnit == null) {
			cacheRecordwithUnit = new JxcCacheRecord();
			cacheRecordwithUnit.setCode(((ProductInfo) checkBox.getTag())
					.getId());
			// The flag arguments match AddToCartClickListener, so a fresh record gets the same
			// price the add-to-cart click would store.
			cacheRecordwithUnit.setPrice(Double.valueOf(PriceUtils
					.calcItemValueFull(cacheRecordwithUnit, prod,
							adapter.modifyAllowed || !adapter.countCanZero,
							adapter.searchable, adapter.countCanZero)));
			// The selected unit is used when counts may be zero and the product has a selectUnit.
			// Otherwise the default unit comes from the offline cache.
			if (adapter.countCanZero && prod.selectUnit != null) {
				cacheRecordwithUnit.setBarcode(prod.getSelectBarcode());
				cacheRecordwithUnit.setRemark(prod.getSelectRemark());
			} else {
				OfflineUnit offlineUnit = ProductOfflineCache.getInstance(
						adapter.getContext()).getUnitOrDefault(
						cacheRecordwithUnit.getCode());
				cacheRecordwithUnit.setBarcode(offlineUnit.getUnitBarcode());
				cacheRecordwithUnit.setRemark(offlineUnit.getUnitCode());
			}
		}
		// The zero-price, printed record is looked up separately, so one of the two records may
		// exist while the other is new.
		JxcCacheRecord cacheRecordGiftUnit = adapter.findCartItem(
				prod.getId(), true);
		if (cacheRecordGiftUnit == null) {
			cacheRecordGiftUnit = new JxcCacheRecord();
			cacheRecordGiftUnit.setCode(((ProductInfo) checkBox.getTag())
					.getId());
			cacheRecordGiftUnit.setPrice(Double.valueOf(0.0D));
			cacheRecordGiftUnit.setPrinted(Boolean.valueOf(true));
			OfflineUnit offlineUnit = ProductOfflineCache.getInstance(
					adapter.getContext()).getUnitOrDefault(
					cacheRecordGiftUnit.getCode());
			// With the same condition, SelectProductAdapter itself still gives this record the
			// default unit and sends the cart analytics event. Other adapter classes copy the
			// product's selected unit.
			if (adapter.countCanZero && prod.selectUnit != null) {
				if (adapter.getClass().getSimpleName()
						.equals(SelectProductAdapter.class.getSimpleName())) {
					MobclickAgent.onEvent(adapter.getContext(),
							"order_select_pd_cart");
					cacheRecordGiftUnit.setBarcode(offlineUnit.getUnitBarcode());
					cacheRecordGiftUnit.setRemark(offlineUnit.getUnitCode());
				} else {
					cacheRecordGiftUnit.setBarcode(prod.getSelectBarcode());
					cacheRecordGiftUnit.setRemark(prod.getSelectRemark());
				}
			} else {
				cacheRecordGiftUnit.setBarcode(offlineUnit.getUnitBarcode());
				cacheRecordGiftUnit.setRemark(offlineUnit.getUnitCode());
			}
		}
		Intent intent = new Intent(adapter.getContext(),
				adapter.getDetailClass());
		if (adapter.cuXiaoZuMode)
			intent.putExtra("isHideCuXiaoZu", adapter.cuXiaoZuMode);
		intent.putExtra("priceName", adapter.getProductLabel());
		intent.putExtra("pdCache", cacheRecordwithUnit);
		intent.putExtra("pdCacheGift", cacheRecordGiftUnit);
		// Besides what ProductDetailClickListener sends, this intent adds pdCacheGift, modifyType
		// and isShowEnableStock.
		intent.putExtra("modifyType", adapter.getModeTag());
		intent.putExtra("pdId", cacheRecordwithUnit.getCode());
		intent.putExtra("isRelInventory", adapter.isSalesEnabled());
		intent.putExtra("isShowEnableStock", adapter.isImageEnabled());
		intent.putExtra("isShowHistory", adapter.isCheckable());
		intent.putExtra("isProductCountCanZero", adapter.isCartGrouped());
		intent.putExtra("isCanModifyPrice", adapter.isModifyPriceCanZero());
		intent.putExtra("isProductModifyPriceCanZero", adapter.isGiftEnabled());
		intent.putExtra("titleName", adapter.getOrderLabel());
		// The cart list is sent as it is. The new records built above are not in it.
		intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
		intent.putExtra("isJT", adapter.modifyAllowed);
		intent.putExtra("cmId", adapter.keyword);
		// isModify is false here, while ModifyClickListener2 sends true.
		intent.putExtra("isModify", false);
		((Activity) adapter.getContext()).startActivityForResult(intent, 1002);

	}
}
