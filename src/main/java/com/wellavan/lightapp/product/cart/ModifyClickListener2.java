/*
 * Opens ProductDetailActivityNewPanDian in modify mode for the cart record of a CartAdapter4 row.
 * It passes the record on its own and as a one-element selected list, together with the adapter's
 * showPrice flag and type. The result returns to the hosting activity under request code 1002, so
 * adapter.context must be an Activity.
 */
package com.wellavan.lightapp.product.cart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.ProductDetailActivityNewPanDian;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ModifyClickListener2 implements android.view.View.OnClickListener {

	final CartAdapter4.ViewHolder holder;
	final CartAdapter4 adapter;

	ModifyClickListener2(CartAdapter4 adapter, CartAdapter4.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		// The record comes from deleteBT's tag, so binding must store the row's JxcCacheRecord
		// there.
		JxcCacheRecord cacheRecord = (JxcCacheRecord) holder.deleteBT
				.getTag();
		Intent intent = new Intent(adapter.context,
				ProductDetailActivityNewPanDian.class);
		List<JxcCacheRecord> selectList = new ArrayList<>();
		selectList.add(cacheRecord);
		intent.putExtra("pdCache", cacheRecord);
		intent.putExtra("isJT", adapter.showPrice);
		intent.putExtra("isModify", true);
		intent.putExtra("function", adapter.type);
		// The cast works because ArrayList implements Serializable. It picks the Serializable
		// overload of putExtra.
		intent.putExtra("selectedList", (Serializable) selectList);

		((Activity) adapter.context).startActivityForResult(intent, 1002);

	}
}
