/*
 * Highlights a text view while it is pressed and clears the highlight when the press ends or is
 * cancelled.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class TouchHighlightListener implements View.OnTouchListener {
	final TextView view;
	final DailyReportAdapter3 owner;

	TouchHighlightListener(DailyReportAdapter3 owner, TextView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundColor(Color.parseColor("#f5f5f5"));
			break;
		// Cancel is handled like up, so the highlight is cleared when a parent, such as a
		// scrolling list, takes over the gesture.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			view.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		return false;
	}
}
