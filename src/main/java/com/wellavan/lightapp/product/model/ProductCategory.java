package com.wellavan.lightapp.product.model;

import com.wellavan.base.model.SelectableItem;

public class ProductCategory extends SelectableItem {
	
	public String value;
	public boolean selected = false;

	public ProductCategory(String id, String name, String value) {
		super(id, name);
		this.value = value;
	}

	/**
	 * The three-argument constructor leaves selected false. Only this one can set it.
	 */
	public ProductCategory(String id, String name, String value, boolean selected) {
		super(id, name);
		this.value = value;
		this.selected = selected;
	}

	// The product picker reads the key as id and marks the chosen brand.
	public String id = key;

	public void setSelected(boolean selected) {
		this.selected = selected;
		setChecked(selected);
	}
}
