/*
 * Retail cart adapter that adds two checks on the rows it displays. One finds products that are
 * missing or have status "0" in the offline cache. The other finds the first row with a
 * non-positive or missing quantity, or a negative price, and turns it into a dialog message.
 */
package com.wellavan.lightapp.product.cart;

import android.content.Context;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.base.db.offlinedata.ProductOfflineCache;
import com.wellavan.lightapp.common.CartCheckResult;
import com.wellavan.lightapp.product.listener.ResultCallback;
import com.wellavan.lightapp.product.model.ProductInfo;

import java.util.List;

/**
 * 零售上报购物车：CartAdapter2 的行（单价、数量、金额），加上删除回调与提交前的校验。
 */
public class CartAdapter3 extends CartAdapter2 {
	/**
	 * The same list given to the superclass, so the checks see exactly the rows shown.
	 */
	private final List<JxcCacheRecord> cartItems;

	public CartAdapter3(Context context, List<JxcCacheRecord> items, boolean isJt, String function) {
		super(context, items, isJt, function);
		this.cartItems = items;
	}

	public void setResultCallback(ResultCallback callback) {
		// The callback is passed to CartAdapter2's listener.
		setListener(callback);
	}

	/** 购物车里有已删除或停用的商品 */
	public boolean hasInvalidItems() {
		for (JxcCacheRecord item : cartItems) {
			// Looks up each row by its code in the offline product cache; the first row without a
			// match ends the scan with true.
			ProductInfo info = ProductOfflineCache.getInstance(context).getProductById(item.getCode());
			if (info == null || "0".equals(info.status)) {
				return true;
			}
		}
		return false;
	}

	/** 数量须大于 0，单价不能为负 */
	public CartCheckResult checkCart() {
		CartCheckResult result = new CartCheckResult();
		// valid is only set on failure; showDialog starts false and only becomes true on the same
		// paths.
		result.showDialog = false;
		for (JxcCacheRecord item : cartItems) {
			// A null or zero quantity fails, such as 0 for a row. The quantity check runs before
			// the price check, so that row reports the count message even if its price is also
			// negative.
			if (item.getQuantity() == null || item.getQuantity() <= 0) {
				result.valid = false;
				result.showDialog = true;
				result.message = context.getString(R.string.sales_count_invalid, item.getName());
				break;
			}
			// A null price passes; only a value below 0, such as -1, fails.
			if (item.getPrice() != null && item.getPrice() < 0) {
				result.valid = false;
				result.showDialog = true;
				result.message = context.getString(R.string.sales_price_invalid, item.getName());
				break;
			}
		}
		return result;
	}
}
