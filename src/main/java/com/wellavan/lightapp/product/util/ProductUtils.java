/*
 * Thin static wrappers: the two name methods build display text here, while number formats, scales
 * and batch counts come from PriceUtils unchanged.
 */
package com.wellavan.lightapp.product.util;

import android.content.Context;

import com.wellavan.base.db.jxccache.JxcCacheRecord;
import com.wellavan.lightapp.product.handler.PriceUtils;
import com.wellavan.lightapp.product.model.Product;
import com.wellavan.lightapp.product.model.ProductDetail;

import java.util.List;

/**
 * Display helpers of the store report's product rows: names, number scales and the count text of
 * a product's batches (each hands on to PriceUtils).
 */
public class ProductUtils {

	public static String getProductName(Context context, Product product, boolean withCode) {
		if (product == null) {
			return "";
		}
		// With withCode set and a non-empty code, the result is name(code), for example "Tea(A1)"
		// for Tea and A1; otherwise it is the bare name, which may be null.
		return withCode && product.code != null && product.code.length() > 0 ? product.name + "(" + product.code + ")" : product.name;
	}

	public static String getDetailName(Context context, ProductDetail detail, boolean withCode) {
		if (detail == null) {
			return "";
		}
		// Follows the same rule as getProductName but reads the detail through getName and
		// getCode.
		return withCode && detail.getCode() != null && detail.getCode().length() > 0
				? detail.getName() + "(" + detail.getCode() + ")" : detail.getName();
	}

	/** Rounded to scale decimals with trailing zeros dropped. */
	public static String formatNumber(String value, int scale, boolean needGroup) {
		return PriceUtils.formatScaleTrimmed(value, scale, needGroup);
	}

	public static int getPriceScale() {
		return PriceUtils.getPriceDecimalMaxLength();
	}

	public static int getAmountScale() {
		return PriceUtils.getAmountDecimalMaxLength();
	}

	/** Total of the lines' quantities in their units. */
	public static String getCountText(List<? extends JxcCacheRecord> items, boolean multiUnit) {
		// multiUnit is passed on untouched; the summing rules live in PriceUtils.
		return PriceUtils.formatItemsTotalWithFlag(items, multiUnit);
	}
}
