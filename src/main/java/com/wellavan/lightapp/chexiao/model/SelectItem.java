/*
 * Serializable selectable item for single-level lists: depth and level are always 0, and it is
 * always visible and selectable. The checked and selected accessors share one private flag. code
 * supplies the key, label the display text, and the public field getTitle backs getTitle().
 */
package com.wellavan.lightapp.chexiao.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class SelectItem implements Selectable, java.io.Serializable {

	private boolean selected;
	public String code;
	public String getTitle;
	public String label;
	public String remark;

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
		return getTitle;
	}

	@Override
	public String toString() {
		return label;
	}

	@Override
	public String getKey() {
		return code;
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
