/*
 * Applies a swipe action to a row of the filter edit list. Index 0 moves the row's field from
 * selectedItems to the end of unselectedItems with state 0, and index 1 does the reverse with
 * state 1. Fields are matched by key, the displayed rows are rebuilt as selected then unselected,
 * and the clicked menu item's view is refreshed.
 */
package com.wellavan.lightapp.kehu;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.wellavan.lightapp.kehu.adapter.FilterField;

class SwipeMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener{

	final CMFilterEditActivity activity;
	SwipeMenuClickListener(CMFilterEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		FilterField field;
		int i;
		switch (index) {
		case 0:
			// Any exception in either branch is caught and dropped, so the click then has no
			// further effect.
			try {
				// remove
				field = (FilterField) activity.adapter.getItem(position);
				for (i = 0; field != null && activity.selectedItems != null
						&& i < activity.selectedItems.size(); i++) {
					if (activity.selectedItems.get(i).key
							.equals(field.key)) {
						activity.selectedItems.remove(i);
						field.state = 0;
						activity.unselectedItems.add(field);
						activity.displayItems.clear();
						activity.displayItems.addAll(activity.selectedItems);
						activity.displayItems
								.addAll(activity.unselectedItems);
						activity.adapter.setItems(activity.displayItems);
						activity.adapter.notifyDataSetChanged();
						break;
					}
				}
				menu.getMenuItem(index).updateView();
			} catch (Exception ex) {
			}
			break;
		case 1:
			try {
				// add
				field = (FilterField) activity.adapter.getItem(position);
				// A null field or null unselectedItems ends the loop before any pass, leaving the
				// lists untouched.
				for (i = 0; field != null
						&& activity.unselectedItems != null
						&& i < activity.unselectedItems.size(); i++) {
					if (activity.unselectedItems.get(i).key
							.equals(field.key)) {
						activity.unselectedItems.remove(i);
						field.state = 1;
						activity.selectedItems.add(field);

						activity.displayItems.clear();
						activity.displayItems.addAll(activity.selectedItems);
						activity.displayItems
								.addAll(activity.unselectedItems);
						activity.adapter.setItems(activity.displayItems);
						activity.adapter.notifyDataSetChanged();
						break;
					}
				}
				menu.getMenuItem(index).updateView();
			} catch (Exception ex) {
			}
			break;
		}
		// Always returns false, whatever index was clicked.
		return false;
	}
}
