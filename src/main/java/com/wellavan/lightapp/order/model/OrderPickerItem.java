/*
 * Adapts an id/label pair to the Selectable interface for picker lists. One selected flag backs
 * both the selected and checked accessors, and id serves as both id and key. Every item reports
 * type 0 and level 0 and is always selectable.
 */
package com.wellavan.lightapp.order.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class OrderPickerItem implements Selectable {
	public String id;
	public String label;
	public boolean selected = false;
	
	@Override
	public int getItemType() {
		return 0;
	}
	
	@Override
	public boolean isSelectable() {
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
	
	public OrderPickerItem() {
	}
	
	public OrderPickerItem(String id, String label) {
		this.id = id;
		this.label = label;
	}
	
	/**
	 * Returns label so list widgets that render items through toString show it; this is null if
	 * label was never set.
	 */
	@Override
	public String toString() {
		return label;
	}
	
	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getKey() {
		return id;
	}

	@Override
	public boolean isChecked() {
		return selected;
	}

	@Override
	public void setChecked(boolean checked) {
		selected = checked;
	}

	@Override
	public int getLevel() {
		return 0;
	}
}
