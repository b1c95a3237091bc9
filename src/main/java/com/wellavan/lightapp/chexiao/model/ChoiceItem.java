/*
 * Selectable data holder for a single-level choice list that reports depth and level 0 and is
 * always visible and selectable. The checked and selected accessors share the public selected
 * field, so setting either one changes both. The key comes from title, while toString shows label.
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class ChoiceItem implements Selectable {

	public String title;
	public String label;
	public String remark;

	/**
	 * Public, so callers can also change the selection directly without going through setSelected.
	 */
	public boolean selected = false;
	public boolean enabled; 
	public boolean disabled;
	public String id;
	public String code;
	public String name;
	public String type;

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
		return title;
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
