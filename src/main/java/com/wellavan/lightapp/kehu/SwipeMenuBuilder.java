/*
 * Builds the two swipe actions shown for each row of the filter edit list: index 0 removes a field
 * and index 1 adds one, matching the indices SwipeMenuClickListener switches on.
 */
package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.im.ImConstants;

class SwipeMenuBuilder implements SwipeMenuCreator{
	
	final CMFilterEditActivity activity;
	SwipeMenuBuilder(CMFilterEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		// 第一个子菜单: 移除
		SwipeMenuItem removeItem = new SwipeMenuItem(activity);
		removeItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
		// Both buttons are 64 dp wide, converted to pixels through the application context, and
		// use white titles of size 16.
		removeItem.setWidth(CommonUtils.dipToPx(activity.getApplicationContext(), 64f));
		removeItem.setTitle(ImConstants.removeLabel);
		removeItem.setTitleSize(16);
		removeItem.setTitleColor(Color.WHITE);
		// The order of the addMenuItem calls fixes the index each item reports on click, so
		// swapping them would swap the actions.
		menu.addMenuItem(removeItem);

		// 第二个子菜单: 添加
		SwipeMenuItem addItem = new SwipeMenuItem(activity);
		addItem.setBackground(new ColorDrawable(Color.parseColor("#69D27F")));
		addItem.setWidth(CommonUtils.dipToPx(activity.getApplicationContext(), 64f));
		addItem.setTitle(ImConstants.addContactLabel);
		addItem.setTitleSize(16);
		addItem.setTitleColor(Color.WHITE);
		menu.addMenuItem(addItem);
	}
	
}
