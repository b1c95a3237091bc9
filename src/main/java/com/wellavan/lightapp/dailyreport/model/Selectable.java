/*
 * Declares the five members a pick-list entry must supply (key, selectability, checked state and
 * level, with setChecked) and derives every other name from them through default methods, so lists
 * written against different names can share one entry type. Overriding getKey, isSelectable,
 * isChecked, setChecked or getLevel changes all of its aliases at once.
 */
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

	/**
	 * Other names the pick lists use for the same members.
	 */
	default String getId() {
		return getKey();
	}

	default String getCode() {
		return getKey();
	}

	default boolean isCheckable() {
		return isSelectable();
	}

	default boolean isSelected() {
		return isChecked();
	}

	default void setSelected(boolean selected) {
		setChecked(selected);
	}

	/**
	 * Names the van-sale pick lists use: depth, visibility and the shown title.
	 */
	default int getDepth() {
		return getLevel();
	}

	/**
	 * isVisible, isEnabled, isExpandable and getViewType are fixed defaults rather than aliases,
	 * so an entry that needs other values must override them itself.
	 */
	default boolean isVisible() {
		return true;
	}

	/** Row type of a list showing selectables; one type (0) unless an item says otherwise. */
	default int getViewType() {
		return 0;
	}

	/** The same row type under the name the order pickers use. */
	default int getItemType() {
		return getViewType();
	}

	/** Whether the row can be tapped; always, unless an item says otherwise. */
	default boolean isEnabled() {
		return true;
	}

	/** Whether the entry has children to open; a flat entry has none. */
	default boolean isExpandable() {
		return false;
	}

	default String getTitle() {
		return toString();
	}
}
