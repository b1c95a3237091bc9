/*
 * Lazy singleton. buildSkuCart reduces cart rows to one summary record whose quantity is the row
 * count: three rows give 3.0, and a null or empty list gives null.
 */
package com.wellavan.lightapp.sku.helper;

import android.content.Context;

import com.wellavan.base.db.jxccache.JxcCacheRecord;

import java.util.List;

/**
 * 铺货（SKU）购物车：把所选商品汇总为一条记录交给选择界面（SKU 模块补全其余部分）
 */
public class SkuManager {

	private static SkuManager instance;

	public static SkuManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkuManager();
		}
		return instance;
	}

	/**
	 * A record whose quantity is the number of products in the cart, null for an empty cart.
	 */
	public JxcCacheRecord buildSkuCart(List<JxcCacheRecord> items) {
		if (items == null || items.isEmpty()) {
			return null;
		}
		JxcCacheRecord summary = new JxcCacheRecord();
		summary.setQuantity((double) items.size());
		return summary;
	}
}
