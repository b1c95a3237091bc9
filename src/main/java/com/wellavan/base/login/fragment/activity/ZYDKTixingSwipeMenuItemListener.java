package com.wellavan.base.login.fragment.activity;

import com.baoyz.swipemenulistview.SwipeMenu;

class ZYDKTixingSwipeMenuItemListener implements com.baoyz.swipemenulistview.g {
	
	final ZYDKTixingSettingActivity activity;
	
	ZYDKTixingSwipeMenuItemListener(ZYDKTixingSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(SwipeMenu menu, int position) {
		
		
	}


}
