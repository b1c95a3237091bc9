/*
 * Sets a fixed background on the given TextView when a touch goes down and clears it to
 * transparent on release or cancel.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A comment row of the home list is highlighted while it is pressed.
 */
class CommentTouchListener implements View.OnTouchListener {
	final DailyReportAdapter owner;
	final TextView view;

	CommentTouchListener(DailyReportAdapter owner, TextView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundColor(Color.parseColor("#f5f5f5"));
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			view.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		// Returns false so the event still reaches the view's own click and long-click handling.
		return false;
	}
}
