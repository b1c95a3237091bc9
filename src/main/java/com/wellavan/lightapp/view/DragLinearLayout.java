/*
 * Holds rows in a vertical LinearLayout and gives each row's handle a DragHandleTouchListener,
 * which reports finger moves to dragTo. Each dragTo call moves the row at most one place, so a
 * long drag becomes a series of single swaps. Each swap is reported to the swap listener.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical list whose rows can be reordered by dragging their handle. Each time the dragged row
 * passes the middle of a neighbour the two swap places and the listener is told.
 */
public class DragLinearLayout extends LinearLayout {

	/**
	 * Positions are the two rows' indexes before the swap; firstView is the dragged row.
	 */
	public interface OnViewSwapListener {
		void onDragSwap(View firstView, int firstPosition, View secondView, int secondPosition);
	}

	private OnViewSwapListener swapListener;

	public DragLinearLayout(Context context) {
		this(context, null);
	}

	public DragLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnViewSwapListener(OnViewSwapListener listener) {
		swapListener = listener;
	}

	/**
	 * Adds a row that is dragged by touching dragHandle, a view inside the row.
	 */
	public void addDragView(View child, View dragHandle) {
		addView(child);
		dragHandle.setOnTouchListener(new DragHandleTouchListener(this, child));
	}

	/**
	 * Swaps the dragged row with its neighbour when y, in this layout's coordinates, has passed the
	 * neighbour's middle.
	 */
	void dragTo(View child, float y) {
		int position = indexOfChild(child);
		// The upward swap is checked first; a downward swap is considered only when no upward one
		// applies.
		int target = -1;
		if (position > 0) {
			View prev = getChildAt(position - 1);
			// Example: a previous row with top 100 and height 80 has its middle at 140, so y 130
			// swaps and y 150 does not.
			if (y < prev.getTop() + prev.getHeight() / 2) {
				target = position - 1;
			}
		}
		if (target < 0 && position < getChildCount() - 1) {
			View next = getChildAt(position + 1);
			if (y > next.getTop() + next.getHeight() / 2) {
				target = position + 1;
			}
		}
		if (target >= 0) {
			View other = getChildAt(target);
			// Removing the neighbour and re-adding it at the dragged row's old index swaps the
			// two. Example: with rows A,B,C and C dragged up from index 2, B is removed giving
			// A,C, then re-added at 2 giving A,C,B.
			removeViewAt(target);
			addView(other, position);
			if (swapListener != null) {
				swapListener.onDragSwap(child, position, other, target);
			}
		}
	}
}
