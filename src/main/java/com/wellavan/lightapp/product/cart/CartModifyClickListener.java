/*
 * Opens an edit screen for the tapped cart row and waits for a result with request code 1002.
 * Promotion records open CuXiaoZuDetailActivity and others open the adapter's getDetailActivity,
 * so ReturnGoodsCartAdapter changes the target by overriding it. The intent carries the record, a
 * one-element selectedList and the adapter's setting flags.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCache;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.CuXiaoZuDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CartModifyClickListener implements View.OnClickListener {

	final CartAdapter2 adapter;
	final CartAdapter2.CartViewHolder holder;

	CartModifyClickListener(CartAdapter2 adapter,
			CartAdapter2.CartViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// getView sets this tag on every bind, so it is the row's current record.
		JxcCacheRecord record = (JxcCacheRecord) holder.deleteIcon.getTag();
		Class<? extends Activity> detailActivity = (record.getValid()==null?false:record.getValid())
				? CuXiaoZuDetailActivity.class : adapter.getDetailActivity();
		// adapter.context must be an Activity, because the launch below casts it to start for a
		// result.
		Intent intent = new Intent(adapter.context,detailActivity);
		final List<JxcCacheRecord> selectedList = new ArrayList<JxcCacheRecord>();
		selectedList.add(record);
		// Gift records go under pdCacheGift with modifyType "2"; others go under pdCache with the
		// adapter's modify type.
		if(record.getPrinted()!=null && record.getPrinted()) {
			intent.putExtra("pdCacheGift", record);
			intent.putExtra("modifyType", "2");
		} else {
			intent.putExtra("pdCache", record);
			intent.putExtra("modifyType",adapter.getModifyType());
		}
		intent.putExtra("priceName", adapter.getPriceLabel());
		intent.putExtra("pdId", record.getCode());
		intent.putExtra("isShowHistory", adapter.isShowHistory());
		intent.putExtra("isRelInventory", adapter.isRelInventory());
		intent.putExtra("isShowEnableStock", adapter.isShowEnableStock());
		intent.putExtra("isProductCountCanZero",adapter.isProductCountCanZero());
		intent.putExtra("isProductModifyPriceCanZero",adapter.isProductModifyPriceCanZero());
		intent.putExtra("isCanModifyPrice",adapter.isCanModifyPrice());
		intent.putExtra("isJT", adapter.isJt);
		// Sends the id of the customer cache record loaded from JxcCache by customerId.
		intent.putExtra("cmId", JxcCache.getInstance(adapter.context)
		.loadCmCache(adapter.customerId).getId());
		intent.putExtra("isModify", true);
		intent.putExtra("selectedList", (Serializable) selectedList);
		((Activity)adapter.context).startActivityForResult(intent, 1002);
	}

}
