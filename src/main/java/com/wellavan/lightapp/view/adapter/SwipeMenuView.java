/*
 * Lays a row out horizontally: the content view takes the spare width and a strip of buttons sits
 * to its right. Each SwipeMenuItem becomes a TextView styled from the item and wired to a
 * SwipeMenuItemClickListener. Opening and closing only toggle the strip's visibility. position is
 * only stored here, for callers to read and change.
 */
package com.wellavan.lightapp.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;

import java.util.List;

/**
 * One row of a swipe-menu list: the row's own view, and behind it the menu's buttons, shown while
 * the row is swiped open.
 */
public class SwipeMenuView extends LinearLayout {

	private final View contentView;
	private final LinearLayout menuLayout;
	/**
	 * The row index given at creation; setPosition can change it later.
	 */
	private int position;

	public SwipeMenuView(Context context, View contentView, SwipeMenu menu, int position, SwipeMenuBaseAdapter adapter) {
		super(context);
		this.contentView = contentView;
		this.position = position;
		setOrientation(HORIZONTAL);
		// Width 0 with weight 1 lets the content fill whatever width the visible buttons leave.
		addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		menuLayout = new LinearLayout(context);
		// The row starts closed; isOpen reads this visibility.
		menuLayout.setVisibility(View.GONE);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			TextView button = new TextView(context);
			button.setText(item.getTitle());
			button.setTextColor(item.getTitleColor());
			// A size of 0 or less keeps the TextView's default text size.
			if (item.getTitleSize() > 0) {
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			button.setBackgroundDrawable(item.getBackground());
			button.setGravity(android.view.Gravity.CENTER);
			button.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
			button.setOnClickListener(new SwipeMenuItemClickListener(adapter, this, menu, i));
			// Each button takes its item's width and the row's full height.
			menuLayout.addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		}
		addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public View getContentView() {
		return contentView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isOpen() {
		return menuLayout.getVisibility() == View.VISIBLE;
	}

	public void openMenu() {
		menuLayout.setVisibility(View.VISIBLE);
	}

	public void closeMenu() {
		menuLayout.setVisibility(View.GONE);
	}
}
