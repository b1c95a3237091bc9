package com.wellavan.lightapp.kehu;

import com.baoyz.swipemenulistview.g;

class SwipeMenuPreparer implements g{
	
	final CMFilterEditActivity activity;
	SwipeMenuPreparer(CMFilterEditActivity a){
		activity = a;
	}
	
	@Override
	public void a(com.baoyz.swipemenulistview.a_2 menu, int position) {
		// A position beyond displayItems leaves the menu untouched. Index 1 always gets false, and
		// index 0 gets true only when state is not 0.
		if (activity.displayItems != null && activity.displayItems.size() > position) {
			if(activity.displayItems.get(position).state == 0){
				//不可见菜单
				menu.a(0).h=false;
				//不可见菜单
				menu.a(1).h=false;
			}else{
				//可见菜单
				menu.a(0).h=true;
				//不可见菜单
				menu.a(1).h=false;
			}
			menu.a(0).a();
			menu.a(1).a();
		}	
	}
}
