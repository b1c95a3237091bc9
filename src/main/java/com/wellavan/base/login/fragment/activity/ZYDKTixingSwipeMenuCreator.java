/*
 * Builds the swipe menu for each reminder row: a single delete item with a fixed background color,
 * a width of 90dp and a white title.
 */
package com.wellavan.base.login.fragment.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.im.ImConstants;

class ZYDKTixingSwipeMenuCreator implements SwipeMenuCreator {

	final ZYDKTixingSettingActivity activity;
	
	ZYDKTixingSwipeMenuCreator(ZYDKTixingSettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(
				activity);
		deleteItem
				.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// The 90dp width is converted to pixels for the device's density through
		// CommonUtils.dipToPx.
		deleteItem.setWidth(CommonUtils.dipToPx(activity, 90.0F));
		deleteItem.setTitle(ImConstants.deleteLabel);
		deleteItem.setTitleSize(17);
		deleteItem.setTitleColor(Color.WHITE);
		// Only one item is added, so index 0 in the menu click listener always means this delete
		// item.
		menu.addMenuItem(deleteItem);
		
	}

}
