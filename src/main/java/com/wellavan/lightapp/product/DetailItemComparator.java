/*
 * Orders ProductIdentity objects by ascending amount for sorting APIs that take a raw Comparator.
 */
package com.wellavan.lightapp.product;

import com.wellavan.lightapp.product.model.ProductIdentity;

import java.util.Comparator;

class DetailItemComparator implements Comparator {
	final ProductDetailActivityNew activity;

	DetailItemComparator(ProductDetailActivityNew pdan) {
		this.activity = pdan;
	}

	/**
	 * Returns 0 for equal amounts, otherwise 1 or -1; for example, amounts 3 and 5 give -1, so the
	 * smaller amount sorts first.
	 */
	public int compareOrder(ProductIdentity objectA, ProductIdentity objectB) {
		if (objectA.amount == objectB.amount) {
			return 0;
		}
		return objectA.amount > objectB.amount ? 1 : -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareOrder((ProductIdentity) lhs, (ProductIdentity) rhs);
	}
}
