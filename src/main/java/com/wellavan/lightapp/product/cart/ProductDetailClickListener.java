/*
 * Opens the adapter's detail activity for the ProductPromotion tagged on the row checkbox. It
 * first looks for the product's cart record by code. If none exists, it builds a valid placeholder
 * record whose barcode and remark both hold the unit_zu string. The intent carries this record,
 * the whole cart list and a set of adapter flags, and the result returns under request code 1002.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.welmerex.shennongke.client.R;
import com.umeng.analytics.MobclickAgent;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailFullViewActivity;
import com.wellavan.lightapp.product.model.ProductPromotion;

import java.io.Serializable;

class ProductDetailClickListener implements
		android.view.View.OnClickListener {

	final CheckBox checkBox;
	final SelectProductAdapter adapter;

	ProductDetailClickListener(SelectProductAdapter adapter, CheckBox checkbox) {
		this.adapter = adapter;
		checkBox = checkbox;
	}

	@Override
	public void onClick(View view) {
		// With no detail class, or when the class is ProductDetailFullViewActivity, the click does
		// nothing.
		if (adapter.getDetailClass() == null
				|| adapter.getDetailClass() == ProductDetailFullViewActivity.class)
			return;
		if (adapter.getClass().getSimpleName()
				.equals(SelectProductAdapter.class.getSimpleName()))
			MobclickAgent.onEvent(adapter.getContext(), "order_select_pd_view");
		// Here the checkbox tag is cast to ProductPromotion, while the other listeners cast it to
		// ProductInfo. This listener therefore fits only rows bound with a promotion tag.
		JxcCacheRecord cacheRecordwithUnit = adapter
				.findFirstCartItem(((ProductPromotion) checkBox.getTag()).getCode());
		if (cacheRecordwithUnit == null) {
			cacheRecordwithUnit = new JxcCacheRecord();
			cacheRecordwithUnit.setCode(((ProductPromotion) checkBox.getTag())
					.getCode());
			cacheRecordwithUnit.setCode(((ProductPromotion) checkBox.getTag())
					.getCode());
			cacheRecordwithUnit.setValid(Boolean.valueOf(true));
			cacheRecordwithUnit.setBarcode(adapter.getContext().getString(
					R.string.unit_zu));
			cacheRecordwithUnit.setRemark(adapter.getContext().getString(
					R.string.unit_zu));
		}
		Intent intent = new Intent(adapter.getContext(),
				adapter.getDetailClass());
		// The hide flag is put only when cuXiaoZuMode is true. Otherwise the receiver finds no
		// extra at all rather than false.
		if (adapter.cuXiaoZuMode)
			intent.putExtra("isHideCuXiaoZu", adapter.cuXiaoZuMode);
		intent.putExtra("priceName", adapter.getProductLabel());
		intent.putExtra("pdCache", cacheRecordwithUnit);
		intent.putExtra("pdId", cacheRecordwithUnit.getCode());
		// Extra keys and adapter getters are paired by position, not by name; for example,
		// isProductCountCanZero carries isCartGrouped(). When changing either side, keep each pair
		// as it is.
		intent.putExtra("isRelInventory", adapter.isSalesEnabled());
		intent.putExtra("isShowHistory", adapter.isCheckable());
		intent.putExtra("isProductCountCanZero", adapter.isCartGrouped());
		intent.putExtra("isCanModifyPrice", adapter.isModifyPriceCanZero());
		intent.putExtra("isProductModifyPriceCanZero", adapter.isGiftEnabled());
		intent.putExtra("titleName", adapter.getOrderLabel());
		// The whole cart list goes to the detail screen, so it must hold only Serializable
		// records.
		intent.putExtra("selectedList", (Serializable) adapter.getCartItems());
		intent.putExtra("isJT", adapter.modifyAllowed);
		intent.putExtra("cmId", adapter.keyword);
		intent.putExtra("isModify", false);

		((Activity) adapter.getContext()).startActivityForResult(intent, 1002);

	}
}
