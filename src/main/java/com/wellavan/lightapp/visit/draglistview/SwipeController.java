package com.wellavan.lightapp.visit.draglistview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Watches a list for horizontal flings and swipes the touched row out when one is far and fast
 * enough (see FlingListener).
 */
public class SwipeController {
	final DragSortListView slideView;
	boolean swipeEnabled = true;
	boolean flingPending;
	float flingVelocity = 500f;
	int slideOffset;
	private final GestureDetector detector;

	public SwipeController(DragSortListView listView) {
		slideView = listView;
		detector = new GestureDetector(listView.getContext(), new FlingListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			flingPending = true;
			slideOffset = 0;
			slideView.touchPosition = slideView.pointToPosition((int) event.getX(), (int) event.getY());
		}
		return detector.onTouchEvent(event);
	}
}
