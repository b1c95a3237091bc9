/*
 * Adapter that wires a CustomDeleteListView's swipe menus: it builds menus through the list's
 * optional creators and routes menu item clicks to the list's listener. Each field it reads lives
 * on the list view and is read at call time, so changing them there takes effect without a new
 * adapter.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.widget.ListAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.wellavan.lightapp.view.adapter.SwipeMenuBaseAdapter;
import com.wellavan.lightapp.view.adapter.SwipeMenuView;

class CustomDeleteMenuListener extends SwipeMenuBaseAdapter{
	
	CustomDeleteMenuListener(CustomDeleteListView deleteListView, Context ctx, ListAdapter adapter) {
		super(ctx, adapter);
		this.deleteListView = deleteListView;
	}
	
    private final CustomDeleteListView deleteListView;


	public void createMenu(SwipeMenu menu) {
		if (deleteListView.menuCreator != null)
			deleteListView.menuCreator.create(menu);
	}

	/**
	 * Index-aware creation lets each row get a different menu; a null indexedMenuCreator leaves
	 * the menu as given.
	 */
	public void createMenuForIndex(SwipeMenu menu, int index) {
		if (deleteListView.indexedMenuCreator != null)
			deleteListView.indexedMenuCreator.createForIndex(menu, index);

	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
		boolean handled = false;
		// The first argument is the row position reported by the SwipeMenuView, the last the menu
		// item's index within that row's menu.
		if (deleteListView.menuItemClickListener != null)
			handled = deleteListView.menuItemClickListener.onMenuItemClick(view.getPosition(), menu,
					index);
		// close the menu unless the listener has handled the click
		if (deleteListView.touchView != null&&!handled)
			deleteListView.touchView.closeMenu();
	}
}
