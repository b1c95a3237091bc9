/*
 * Flat selectable entry with a key, a display label and a checked flag, implementing Selectable.
 * Every item reports itself selectable and at level 0, and toString yields the label.
 */
package com.wellavan.base.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class SelectableItem implements Selectable {

	/**
	 * 项的KEY
	 */
	public String key = "";

	/**
	 * 项标签：一般为项的标题
	 */
	public String label = "";

	/**
	 * 标记项是否选中
	 */
	public boolean checked;

	public SelectableItem() {
	}

	public SelectableItem(String key, String label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public boolean isSelectable() {
		// Always true, so this flag never excludes an item of this type from selection.
		return true;
	}

	@Override
	public boolean isChecked() {
		return this.checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int getLevel() {
		return 0;
	}
	
	@Override
	public String toString() {
		return label;
	}
}
