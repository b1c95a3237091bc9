/*
 * Gives a plain id/name pair the Selectable interface. Key and code both return id, and toString
 * returns name for display. The other methods give fixed answers (flat, always selectable, never
 * expandable), and the checked and selected setters store nothing.
 */
package com.wellavan.lightapp.syorder.model;

import com.wellavan.lightapp.dailyreport.model.Selectable;

public class SimpleOption implements Selectable {
	
	public String id;
	public String name;
	
	public SimpleOption() {
		
	}
	
	public SimpleOption(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getKey() {
		return id;
	}

	@Override
	public boolean isChecked() {
		return false;
	}

	@Override
	public void setChecked(boolean checked) {
	}

	@Override
	public int getLevel() {
		return 0;
	}

	@Override
	public String getCode() {
		return id;
	}

	@Override
	public void setSelected(boolean selected) {
		
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public boolean isExpandable() {
		return false;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
