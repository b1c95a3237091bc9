/*
 * ListView that wraps every adapter in CustomDeleteMenuListener and detects horizontal swipes
 * itself in onTouchEvent. When the finger lifts, a mostly horizontal move longer than the touch
 * slop opens or closes the menu of the row where the touch started. swipe keeps touchView pointing
 * at the only open row.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.wellavan.lightapp.view.adapter.SwipeMenuView;

/**
 * List whose rows open a menu, e.g. a delete button, when swiped to the left; a swipe to the right
 * closes it. One row is open at a time.
 */
public class CustomDeleteListView extends ListView {

	public interface MenuCreator {
		void create(SwipeMenu menu);
	}

	public interface IndexedMenuCreator {
		void createForIndex(SwipeMenu menu, int index);
	}

	/**
	 * Told of a tap on button index of the menu of the row at position; true keeps the menu open.
	 */
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	MenuCreator menuCreator;
	IndexedMenuCreator indexedMenuCreator;
	OnMenuItemClickListener menuItemClickListener;
	/**
	 * The row whose menu is open, or null.
	 */
	SwipeMenuView touchView;
	private final int touchSlop;
	private float downX;
	private float downY;

	public CustomDeleteListView(Context context) {
		this(context, null);
	}

	public CustomDeleteListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Minimum move in pixels, scaled to the screen, before a drag counts as a swipe.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Callers pass their plain adapter; the wrapper built with this list and its context is
		// what ListView receives.
		super.setAdapter(new CustomDeleteMenuListener(this, getContext(), adapter));
	}

	public void setMenuCreator(MenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		menuItemClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float dx = ev.getX() - downX;
			// Example: a dx of -80 against a dy of 20, with a slop below 80, is a left swipe, so
			// the row's menu opens; a dx of 80 closes it instead.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// The row is looked up where the finger went down. getChildAt returns null when
				// that point hits no row, which fails the instanceof check below.
				View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
				if (child instanceof SwipeMenuView) {
					swipe((SwipeMenuView) child, dx < 0);
					// Turned into a cancel so the list does not also treat the swipe as a tap on
					// the row.
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void swipe(SwipeMenuView row, boolean open) {
		if (open) {
			// Closes any other open row first, so at most one stays open.
			if (touchView != null && touchView != row) {
				touchView.closeMenu();
			}
			row.openMenu();
			touchView = row;
		} else {
			row.closeMenu();
			// Closing a row that is not the tracked one leaves touchView as it was.
			if (touchView == row) {
				touchView = null;
			}
		}
	}
}
