/*
 * Adds to GridViewWithHeaderAndFooter the same blank-area tap detection as ExpandGridView, leaving
 * measurement unchanged.
 */
package com.wellavan.lightapp.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.wellavan.lightapp.view.GridViewWithHeaderAndFooter;

public class ExpandGridViewWithHeaderAndFooter extends GridViewWithHeaderAndFooter {
	private final int noPosition = -1;
	private OnTouchBlankHeaderFooterListener touchBlankListener;

	public ExpandGridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public ExpandGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnTouchBlankHeaderFooterListener {
		boolean onBlankTouch();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// With a listener set, an up event at a point with no item (pointToPosition gives -1) goes
		// to onBlankTouch and returns its answer instead of reaching the parent class; all other
		// events, and all events without a listener, go to super.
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

	public void setOnTouchBlankPositionListener(OnTouchBlankHeaderFooterListener listener) {
		touchBlankListener = listener;
	}

}
