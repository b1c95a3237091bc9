/*
 * Compares ProductBrief items by checked state only. In an ascending sort, unchecked items come
 * before checked ones, and a stable sort such as Collections.sort keeps the original order within
 * each group.
 */
package com.wellavan.lightapp.order;

import com.wellavan.lightapp.product.model.ProductBrief;

import java.util.Comparator;

class ProductCheckedComparator implements Comparator {
	final OrderDetailActivity activity;

	ProductCheckedComparator(OrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 0 when both share a checked state; otherwise 1 when lhs is checked, else -1.
	 */
	public int compareByChecked(ProductBrief lhs, ProductBrief rhs) {
		if (lhs.isChecked() == rhs.isChecked()) {
			return 0;
		}
		if (lhs.isChecked()) {
			return 1;
		}
		return -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// This is a raw Comparator: an element that is not a ProductBrief fails these casts with a
		// ClassCastException.
		ProductBrief lhsBrief = (ProductBrief) lhs;
		ProductBrief rhsBrief = (ProductBrief) rhs;
		return compareByChecked(lhsBrief, rhsBrief);
	}
}
