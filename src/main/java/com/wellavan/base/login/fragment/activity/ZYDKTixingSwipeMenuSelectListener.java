/*
 * Deletes a reminder when its swipe menu item is tapped, removing it from the in-memory list and
 * from the ReminderDao store, then reloading the list and handing the list to the adapter.
 */
package com.wellavan.base.login.fragment.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.wellavan.base.db.zydk.ReminderDao;
import com.wellavan.base.db.zydk.ReminderEntity;

class ZYDKTixingSwipeMenuSelectListener implements
		SwipeMenuListView.OnMenuItemClickListener {
	
	
	final ZYDKTixingSettingActivity activity;
	
	ZYDKTixingSwipeMenuSelectListener(ZYDKTixingSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			try {
				// The entity is read before it is removed, so its id is still available for the
				// store delete that follows.
				ReminderEntity item = activity.tixingItems.get(position);
				activity.tixingItems.remove(position);
				ReminderDao.getInstance(activity).delete(item.getId().longValue());
				activity.reloadList();
				
				activity.adapter.setReminders(activity.tixingItems);
				
			} catch (Exception e) {
			}
			break;
		}
		// Returning false lets the swipe list view close the open menu after the click.
		return false;
	}
}
