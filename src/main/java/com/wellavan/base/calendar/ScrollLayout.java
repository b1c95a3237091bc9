/*
 * Calendar container that lays a week view at the top and the main layout at a vertical offset
 * driven by ViewDragHelper drags, so dragging up slides the main layout upward. The drag callback
 * updates offsetY, expanded and the week view's visibility; onLayout reapplies offsetY and
 * computeScroll runs settle animations. Month and week views report clicks, chosen rows, row
 * counts and expand changes here, and most are passed on to the week or month view so both stay in
 * step.
 */
package com.wellavan.base.calendar;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.calendar.model.CalendarDay;
import com.wellavan.base.calendar.views.MonthView;
import com.wellavan.base.calendar.views.WeekView;

public class ScrollLayout extends FrameLayout implements MonthView.OnLineChooseListener, MonthView.OnLineCountChangeListener,
MonthView.OnMonthDateClickListener, MonthView.OnMonthViewChangeListener, WeekView.OnWeekViewChangeListener,
WeekView.OnWeekClickListener {

	MonthView monthView;
	WeekView weekView;
	ViewDragHelper dragHelper;

	int monthTop;
	int count;
	int offsetY;
	int line;
	View calendarLine;// 日历线

	LinearLayout mainLayout;
	LinearLayout contentLayout;

	boolean expanded = true;

	private int downX;
	private int touchSlop;
	private int minFlingDistance;

	ViewHeightListener heightListener;// 视图高度发生变化时的监听类

	public interface ViewHeightListener {// 视图高度变化监听器接口
		void onHeightChanged(int height);
	}

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// touchSlop is the horizontal movement beyond which onInterceptTouchEvent leaves a gesture
		// to the children.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		minFlingDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
		dragHelper = ViewDragHelper.create(this, new ScrollDragCallback(this));
	}

	@Override
	public void computeScroll() {
		// continueSettling advances one frame of a settle started on release; invalidating again
		// keeps frames coming until it reports done.
		if (dragHelper.continueSettling(true)) {
			postInvalidate();
		}
	}

	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		if (child.getVisibility() == VISIBLE) {
			final ViewGroup.LayoutParams lp = child.getLayoutParams();
			int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
			// Height is measured UNSPECIFIED so each child takes its full content height, letting
			// the main layout be taller than this view and be dragged up.
			int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
			int heightUsed) {
		if (child.getVisibility() == VISIBLE) {
			final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, lp.leftMargin + lp.rightMargin + widthUsed,
					lp.width);
			// With UNSPECIFIED mode the margin sum is only a hint, so the child again gets its
			// natural height.
			final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);
			child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		monthView = (MonthView) findViewById(R.id.month_calendar);
		calendarLine = findViewById(R.id.calender_line);
		monthView.setOnLineChooseListener(this);
		monthView.setOnLineCountChangeListener(this);
		monthView.setOnMonthDateClickListener(this);
		monthView.setOnMonthViewChangeListener(this);
		weekView = (WeekView) findViewById(R.id.week_calendar);
		weekView.setOnWeekViewChangeListener(this);
		weekView.setOnWeekClickListener(this);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		// Read in onFinishInflate, before any layout pass, so it holds the month view's top at
		// inflation rather than after layout.
		monthTop = monthView.getTop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			break;
		case MotionEvent.ACTION_MOVE: {
			// A horizontal move of at least touchSlop is left to the children, keeping sideways
			// swipes out of the vertical drag.
			if ((int) Math.abs(downX - ev.getX()) >= touchSlop) {
				return false;
			}
			break;
		}
		default:
			break;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//WeekView在上方，mainLayout按拖动偏移布局
		weekView.layout(0, 0, weekView.getMeasuredWidth(), weekView.getMeasuredHeight());
		// The top follows offsetY, which the drag callback updates, so a relayout keeps the main
		// layout where the drag left it instead of resetting it to 0.
		mainLayout.layout(0, offsetY, mainLayout.getMeasuredWidth(), mainLayout.getMeasuredHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int expectHeight = 0;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			// WeekView sits over the top of this view, so only the other children add to the
			// wrap-content height.
			if (child instanceof WeekView) {
				continue;
			}
			expectHeight += child.getMeasuredHeight();
		}
		setMeasuredDimension(widthSize, heightMode == MeasureSpec.EXACTLY ? heightSize : expectHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming here after a down event so the drag
		// helper sees every move.
		return true;
	}

	public void setOnViewHeightChange(ViewHeightListener listener) {
		heightListener = listener;
	}

	@Override
	public void onLineChoose(int num) {
		line = num;
		weekView.setLine(line);
	}

	@Override
	public void onLineCountChange(int count) {
		this.count = count;
		// Only a six-row count is passed on to the week view; other counts are kept just for the
		// drag maths.
		if (count == 6) {
			weekView.setCount(count);
		}
	}

	@Override
	public void onMonthDateClick(CalendarDay day) {
		weekView.selectDay(day);
	}

	@Override
	public void onWeekExpandChange(boolean expand) {
		if (expand) {
			weekView.expand();
		} else {
			weekView.collapse();
		}
	}

	public boolean isExpanded() {
		return expanded;
	}

	@Override
	public void onWeekDateClick(CalendarDay day) {
		monthView.selectDay(day);
	}

	@Override
	public void onMonthExpandChange(boolean expand) {
		if (expand) {
			monthView.expand();
		} else {
			monthView.collapse();
		}
	}
}
