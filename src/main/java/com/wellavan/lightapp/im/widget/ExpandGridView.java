/*
 * A GridView that measures to the full height of all its rows and can pass taps that land on no
 * item to a listener.
 */
package com.wellavan.lightapp.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class ExpandGridView extends GridView {
	private final int noPosition = -1;
	private OnTouchBlankListener touchBlankListener;

	public ExpandGridView(Context context) {
		super(context);
	}

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// Measure with an effectively unbounded height so every row is laid out
		final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// A MeasureSpec keeps its size in 30 bits, hence the shift by two; with AT_MOST the grid
		// takes the height its rows need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public interface OnTouchBlankListener {
		boolean onBlankTouch();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// Without a listener every event goes to GridView. With one, an ACTION_UP where
		// pointToPosition finds no item (-1) goes to onBlankTouch, whose result is returned, so
		// GridView never sees that up event; a disabled view only reports whether it is clickable.
		if (touchBlankListener != null) {
			if (!isEnabled()) {
				return isClickable() || isLongClickable();
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				int x = (int) ev.getX();
				int y = (int) ev.getY();
				int position = pointToPosition(x, y);
				if (position == noPosition) {
					return touchBlankListener.onBlankTouch();
				}
			}
		}
		return super.onTouchEvent(ev);
	}

	public void setOnTouchBlankPositionListener(OnTouchBlankListener listener) {
		touchBlankListener = listener;
	}

}
