/*
 * Turns touches on a row's handle into calls to DragLinearLayout.dragTo, giving it the finger's y
 * in the layout's own coordinates. Every event is consumed, so the handle keeps receiving the
 * whole gesture.
 */
package com.wellavan.lightapp.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a DragLinearLayout row while its handle is held.
 */
class DragHandleTouchListener implements View.OnTouchListener {
	private final DragLinearLayout layout;
	private final View child;

	DragHandleTouchListener(DragLinearLayout layout, View child) {
		this.layout = layout;
		this.child = child;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking the gesture over once the finger moves.
			layout.getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			int[] location = new int[2];
			layout.getLocationOnScreen(location);
			// Raw screen y minus the layout's screen top puts y in the same frame as the rows'
			// getTop values.
			layout.dragTo(child, event.getRawY() - location[1]);
			return true;
		default:
			// Up, cancel and any other action hand touch handling back to the parent.
			layout.getParent().requestDisallowInterceptTouchEvent(false);
			return true;
		}
	}
}
