/*
 * SelectableItem that also carries a price.
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.base.model.SelectableItem;

public class PricedKeyValue extends SelectableItem {

	public Double price;

	/**
	 * Leaves price null, so readers must handle a missing boxed Double.
	 */
	public PricedKeyValue(String label, String value) {
		super(label, value);
	}

	public PricedKeyValue(String label, String value, Double price) {
		super(label, value);
		this.price = price;
	}

}
