/*
 * Menu refresher for the reminder list whose refreshMenu changes nothing, so every row keeps the
 * menu that the creator built.
 */
package com.wellavan.base.login.fragment.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuRefresher;

class ZYDKTixingSwipeMenuItemListener implements SwipeMenuRefresher {
	
	final ZYDKTixingSettingActivity activity;
	
	ZYDKTixingSwipeMenuItemListener(ZYDKTixingSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void refreshMenu(SwipeMenu menu, int position) {
		
		
	}


}
