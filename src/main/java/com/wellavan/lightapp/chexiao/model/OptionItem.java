/*
 * Selectable option for single-level lists that can be built empty or from a title and a label. It
 * reports depth 0, is always visible and selectable, and routes checked and selected through one
 * private flag. The label serves as both key and display text.
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class OptionItem implements Selectable {

	public String label;
	public String title;

	private boolean selected = false;

	public OptionItem() {
	}

	/**
	 * Selection starts false; only title and label are set here.
	 */
	public OptionItem(String title, String label) {
		this.title = title;
		this.label = label;
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return label;
	}

	@Override
	public String getKey() {
		return label;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public boolean isChecked() {
		return isSelected();
	}

	@Override
	public void setChecked(boolean checked) {
		setSelected(checked);
	}

	@Override
	public int getLevel() {
		return getDepth();
	}
}
