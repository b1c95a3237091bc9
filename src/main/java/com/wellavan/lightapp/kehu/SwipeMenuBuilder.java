package com.wellavan.lightapp.kehu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;
import com.welmerex.gaea.client.printer.CommonUtils;
import com.wellavan.lightapp.im.ImConstants;

class SwipeMenuBuilder implements c{
	
	final CMFilterEditActivity activity;
	SwipeMenuBuilder(CMFilterEditActivity a){
		activity = a;
	}

	/**
	 * Item order is fixed. Index 0 is remove and index 1 is add, and SwipeMenuPreparer and
	 * SwipeMenuClickListener depend on these indexes.
	 */
	@Override
	public void a(com.baoyz.swipemenulistview.a_2 menu) {
		// 第一个子菜单: 移除
		d removeItem = new d(activity);
		removeItem.d = new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25));
		// 64 dp is converted to pixels for the current screen density.
		removeItem.g = CommonUtils.dipToPx(activity.getApplicationContext(), 64f);
		removeItem.b = ImConstants.removeLabel;
		removeItem.f = 16;
		removeItem.e = Color.WHITE;
		menu.a(removeItem);

		// 第二个子菜单: 添加
		d addItem = new d(activity);
		addItem.d = new ColorDrawable(Color.parseColor("#69D27F"));
		addItem.g = CommonUtils.dipToPx(activity.getApplicationContext(), 64f);
		addItem.b = ImConstants.addContactLabel;
		addItem.f = 16;
		addItem.e = Color.WHITE;
		menu.a(addItem);
	}
	
}
