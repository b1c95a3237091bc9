/*
 * Sets which swipe actions a row shows from its field's state: state 0 hides both, and any other
 * state shows only remove, so add (index 1) is hidden in both cases.
 */
package com.wellavan.lightapp.kehu;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuRefresher;

class SwipeMenuPreparer implements SwipeMenuRefresher{
	
	final CMFilterEditActivity activity;
	SwipeMenuPreparer(CMFilterEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void refreshMenu(SwipeMenu menu, int position) {
		// A null list or a position outside displayItems leaves the menu unchanged.
		if (activity.displayItems != null && activity.displayItems.size() > position) {
			if(activity.displayItems.get(position).state == 0){
				//不可见菜单
				menu.getMenuItem(0).setVisible(false);
				//不可见菜单
				menu.getMenuItem(1).setVisible(false);
			}else{
				//可见菜单
				menu.getMenuItem(0).setVisible(true);
				//不可见菜单
				menu.getMenuItem(1).setVisible(false);
			}
			menu.getMenuItem(0).updateView();
			menu.getMenuItem(1).updateView();
		}	
	}
}
