package com.wellavan.lightapp.dailyreport.model;

/**
 * An entry of a pick list. Lists show an entry through its toString().
 */
public interface Selectable {

	/**
	 * The entry's id, sent to the server when it is picked.
	 */
	String getKey();

	boolean isSelectable();

	boolean isChecked();

	void setChecked(boolean checked);

	/**
	 * Depth in a tree of entries; 0 for a flat list.
	 */
	int getLevel();
}
