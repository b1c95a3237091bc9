package com.wellavan.lightapp.order;

import com.wellavan.lightapp.product.model.ProductBrief;

import java.util.Comparator;

class ProductCheckedComparator implements Comparator {
	final OrderDetailActivity activity;

	ProductCheckedComparator(OrderDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Looks only at lhs: 1 when it is checked, otherwise -1.
	 */
	public int compareByChecked(ProductBrief lhs, ProductBrief rhs) {
		if (lhs.isChecked()) {
			return 1;
		}
		return -1;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		ProductBrief lhsBrief = (ProductBrief) lhs;
		ProductBrief rhsBrief = (ProductBrief) rhs;
		return compareByChecked(lhsBrief, rhsBrief);
	}
}
