/*
 * Passes touches on a DailyMultilineTextView to its optional touchListener.
 */
package com.wellavan.lightapp.dailyreport.view;

import android.view.MotionEvent;
import android.view.View;

class MultilineTouchListener implements View.OnTouchListener {
	final DailyMultilineTextView view;

	MultilineTouchListener(DailyMultilineTextView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (view.touchListener != null) {
			view.touchListener.onTouch(v, event);
		}
		// Always returns false and ignores the delegate's result, so the view keeps its own touch
		// handling.
		return false;
	}
}
