/*
 * A checkable id and name pair for selection lists. The id serves as both id and key, and toString
 * yields the name for display. Every item is enabled and selectable at level 0 with view type 0,
 * so only the checked flag ever changes.
 */
package com.wellavan.lightapp.returngoods.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class ReturnSelectItem implements Selectable {

	public String id;
	public String name;
	public boolean checked = false;

	public ReturnSelectItem() {
	}

	public ReturnSelectItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public boolean isEnabled() {
		return true;
		}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public String getKey() {
		return id;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public int getLevel() {
		return 0;
	}

}
