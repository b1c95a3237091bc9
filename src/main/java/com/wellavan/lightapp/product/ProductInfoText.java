/*
 * Treats both null and the literal text "null" as an empty string.
 */
package com.wellavan.lightapp.product;

/**
 * Text helpers of the product screens.
 */
final class ProductInfoText {
	private ProductInfoText() {
	}

	static String orEmpty(String s) {
		return s == null || "null".equals(s) ? "" : s;
	}
}
