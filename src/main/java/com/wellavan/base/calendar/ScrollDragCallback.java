/*
 * Drag rules for ScrollLayout's main layout, read and written through the layout's package fields.
 * Each vertical drag is clamped between the expanded top and a collapsed offset leaving one of
 * count month rows in view, or the content's full height when that is taller; the week view and
 * divider line toggle as rows pass, and a release settles open or collapsed. Each clamp and
 * release passes the offset to heightListener, which must be set before dragging; count must be
 * non-zero, being a divisor.
 */
package com.wellavan.base.calendar;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

//拖动日历的回调
class ScrollDragCallback extends ViewDragHelper.Callback {
	final ScrollLayout layout;//包含MonthView和WeekView的外层布局

	ScrollDragCallback(ScrollLayout layout) {
		this.layout = layout;
	}

	@Override
	public int clampViewPositionVertical(View child, int top, int dy) {
		int target = 0;
		if (top >= layout.monthTop) {
			target = layout.monthTop;
			if (!layout.expanded && target == layout.monthView.getTop() && layout.weekView.getVisibility() == View.VISIBLE && top > 30) {
				// The collapsed offset is minus all rows but one, e.g. month height 600 and count
				// 6 give -600*5/6 = -500.
				target = -layout.monthView.getHeight() * (layout.count - 1) / layout.count;
			}
		} else if (layout.contentLayout.getMeasuredHeight() > (layout.monthView.getHeight() * (layout.count - 1)) / layout.count) {
			target = Math.max(top, -layout.contentLayout.getMeasuredHeight());
		} else {
			if (layout.expanded || top < 0) {
				target = Math.max(top, -layout.monthView.getHeight() * (layout.count - 1) / layout.count);
			} else {
				target = -layout.monthView.getHeight() * (layout.count - 1) / layout.count;
			}
			if (target == -layout.monthView.getHeight() * (layout.count - 1) / layout.count) {
				layout.expanded = false;
			}
		}

		System.out.println("========clampViewPositionVertical" + target);
		layout.heightListener.onHeightChanged(target);
		return target;
	}

	@Override
	public int getViewVerticalDragRange(View child) {
		System.out.println("========getViewVerticalDragRange" + layout.monthView.getHeight());
		return layout.monthView.getHeight();
	}

	@Override
	public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		layout.offsetY = top;
		if (top <= -layout.monthView.getHeight() * layout.line / layout.count && dy < 0) {
			layout.weekView.setVisibility(View.VISIBLE);
		} else if (top >= -layout.monthView.getHeight() * layout.line / layout.count && dy > 0) {
			layout.weekView.setVisibility(View.INVISIBLE);
		}
		if (layout.monthView.getHeight() + top <= layout.weekView.getHeight()) {
			layout.calendarLine.layout((int) layout.calendarLine.getX(), ((View) layout.weekView).getHeight() - top,
					(int) layout.calendarLine.getX() + layout.calendarLine.getWidth(),
					((View) layout.weekView).getHeight() - top + layout.calendarLine.getHeight());
			layout.calendarLine.setVisibility(View.VISIBLE);
		} else {
			layout.calendarLine.setVisibility(View.GONE);
		}
		System.out.println("========onViewPositionChanged" + top);
	}

	@Override
	public void onViewReleased(View releasedChild, float xvel, float yvel) {
		// A release above the collapsed offset snaps by the sign of the vertical velocity; a
		// release at or beyond it starts no settle, leaving the view where it stopped.
		if (releasedChild.getTop() > -layout.monthView.getHeight() * (layout.count - 1) / layout.count && yvel >= 0) {
			layout.dragHelper.settleCapturedViewAt(0, layout.monthTop);
			layout.expanded = true;
			layout.heightListener.onHeightChanged(0);
			layout.invalidate();
			System.out.println("========onViewReleased");
		} else if (releasedChild.getTop() > -layout.monthView.getHeight() * (layout.count - 1) / layout.count && yvel < 0) {
			layout.dragHelper.settleCapturedViewAt(0, -layout.monthView.getHeight() * (layout.count - 1) / layout.count);
			layout.expanded = false;
			layout.heightListener.onHeightChanged(-layout.monthView.getHeight() * (layout.count - 1) / layout.count);
			layout.invalidate();
			System.out.println("========onViewReleasedonViewReleased");
		}
	}

	@Override
	public boolean tryCaptureView(View child, int pointerId) {
		return child == layout.mainLayout;
	}
}
