/*
 * Click listener that SwipeMenuView makes once per menu button. It holds the row, the menu and the
 * button's index and passes them unchanged to SwipeMenuBaseAdapter.onItemClick.
 */
package com.wellavan.lightapp.view.adapter;

import android.view.View;

import com.baoyz.swipemenulistview.SwipeMenu;

/**
 * Hands a tap on a menu button to the adapter, with the button's index in the menu.
 */
class SwipeMenuItemClickListener implements View.OnClickListener {
	private final SwipeMenuBaseAdapter adapter;
	private final SwipeMenuView view;
	private final SwipeMenu menu;
	/**
	 * Index into menu.getMenuItems(), hidden buttons included, so it matches the order in which
	 * the adapter added the items.
	 */
	private final int index;

	SwipeMenuItemClickListener(SwipeMenuBaseAdapter adapter, SwipeMenuView view, SwipeMenu menu, int index) {
		this.adapter = adapter;
		this.view = view;
		this.menu = menu;
		this.index = index;
	}

	public void onClick(View v) {
		adapter.onItemClick(view, menu, index);
	}
}
