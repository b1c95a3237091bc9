/*
 * Draws one row of a month grid from CalendarProvider as seven equal cells, 48dp tall, and turns
 * taps and horizontal flings into day selection and week paging. The fields year, month and line
 * pick the row, and getWeek reads it again on every call, so drawing, taps and paging always see
 * the same week. Paging moves by dates, not rows: moveWeek shifts the first cell by seven days and
 * showWeekOf finds the row that holds the result. A tap selects a day, reports it at once, then
 * animates that cell while onDraw reads its progress by day key.
 */
package com.wellavan.base.calendar.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.wellavan.base.calendar.data.CalendarProvider;
import com.wellavan.base.calendar.model.CalendarDay;
import com.wellavan.base.calendar.render.CalendarPainter;
import com.wellavan.base.calendar.theme.ColorSchemeManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 周日历：显示月份日历中的一行（一周），月份日历收起时代替它。点按选择日期，左右滑动切换周
 */
public class WeekView extends View {

	/**
	 * 周日历展开/收起时的监听器：月份日历随之变化
	 */
	public interface OnWeekViewChangeListener {
		void onMonthExpandChange(boolean expand);
	}

	/**
	 * 在周日历上点选日期的监听器
	 */
	public interface OnWeekClickListener {
		void onWeekDateClick(CalendarDay day);
	}

	public interface OnDayClickListener {
		void onDayClick(CalendarDay day);
	}

	public interface OnDaySelectListener {
		void onDaySelected(CalendarDay day);
	}

	OnDayClickListener dayClickListener;
	OnDaySelectListener daySelectListener;
	private OnWeekViewChangeListener weekViewChangeListener;
	private OnWeekClickListener weekClickListener;

	/**
	 * clickDay adds a day's key here before it starts that day's animator.
	 */
	final Set<String> animatingKeys = new HashSet<String>();
	/**
	 * Maps a day key to animator progress from 0 to 1; onDraw uses 1 for any day with no entry, so
	 * cells that are not animating draw in full.
	 */
	private final HashMap<String, Float> animationProgress = new HashMap<String, Float>();

	private CalendarPainter painter = new CalendarPainter();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect cellRect = new Rect();
	private final GestureDetector gestureDetector;
	/**
	 * Row height in pixels, converted once from 48dp; both onMeasure and every cell rectangle use
	 * it.
	 */
	private final int cellHeight;

	private int year;
	/**
	 * Calendar month counted from 1; code that uses java.util.Calendar adds or subtracts 1 to
	 * convert.
	 */
	private int month;
	/**
	 * Row index into the grid CalendarProvider returns for year and month.
	 */
	private int line;
	/**
	 * Upper bound for setLine, default 6; setCount does not re-clamp the current line.
	 */
	private int count = 6;
	private CalendarDay selectedDay;
	private boolean expanded;

	public WeekView(Context context) {
		this(context, null);
	}

	public WeekView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown lets GestureDetector go on to report the tap or fling
				// that follows in this gesture.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (getWidth() > 0) {
					// Column from the tap position: at width 700 each cell is 100 wide, so x 250
					// gives column 2, the third day; the range check drops a tap at or past the
					// right edge.
					int col = (int) (e.getX() / (getWidth() / 7f));
					if (col >= 0 && col < 7) {
						clickDay(getWeek()[col]);
					}
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts only when its horizontal travel exceeds its vertical travel; when
				// e1 is null the event is left unhandled.
				if (e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
					// A swipe to the left shows the next week, a swipe to the right the previous
					// one.
					if (e2.getX() < e1.getX()) {
						nextWeek();
					} else {
						previousWeek();
					}
					return true;
				}
				return false;
			}
		});
		// Starts on the current month at the row holding the cell flagged today; if no cell has
		// that flag, line stays 0.
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH) + 1;
		CalendarDay[][] days = CalendarProvider.getInstance().getMonth(year, month);
		for (int i = 0; i < days.length; i++) {
			for (CalendarDay d : days[i]) {
				if (d.today) {
					line = i;
				}
			}
		}
	}

	/**
	 * 当前显示的一周（7 个日期）
	 */
	public CalendarDay[] getWeek() {
		return CalendarProvider.getInstance().getMonth(year, month)[line];
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public void setPainter(CalendarPainter painter) {
		this.painter = painter;
		invalidate();
	}

	/**
	 * 显示当前月份的第 line 行
	 */
	public void setLine(int line) {
		// Clamps to 0 through count-1: with the default count of 6, 9 becomes 5 and -1 becomes 0.
		this.line = Math.max(0, Math.min(line, count - 1));
		invalidate();
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 选中一个日期（如月份日历上点选的日期），并显示它所在的一周；不触发点选监听器
	 */
	public void selectDay(CalendarDay day) {
		if (day == null) {
			return;
		}
		// If the day is not found in its own month, the shown week stays the same but the day is
		// still selected.
		showWeekOf(day.year, day.month, day.number);
		selectedDay = day;
		invalidate();
	}

	private void showWeekOf(int y, int m, String number) {
		CalendarDay[][] days = CalendarProvider.getInstance().getMonth(y, m);
		for (int i = 0; i < days.length; i++) {
			for (CalendarDay d : days[i]) {
				// The grid can hold cells from neighbouring months, so year and month must match
				// as well, which picks the row inside month m; if nothing matches, all three
				// fields stay as they were.
				if (d.year == y && d.month == m && d.number.equals(number)) {
					year = y;
					month = m;
					line = i;
					return;
				}
			}
		}
	}

	public void nextWeek() {
		moveWeek(7);
	}

	public void previousWeek() {
		moveWeek(-7);
	}

	/**
	 * 以本周第一天为准前后移动若干天，显示那一天所在月份中包含它的一行
	 */
	private void moveWeek(int offset) {
		CalendarDay first = getWeek()[0];
		Calendar c = Calendar.getInstance();
		// clear drops the current time and other fields so only the date set here counts; month
		// goes back to 0-based and the day number is parsed from its string.
		c.clear();
		c.set(first.year, first.month - 1, Integer.parseInt(first.number));
		// Calendar rolls over month and year ends, so a first cell near the end of a month plus 7
		// lands in the next month, and the row of that month holding the day is shown.
		c.add(Calendar.DAY_OF_MONTH, offset);
		showWeekOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
		invalidate();
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * expand and collapse only change the flag and redraw; unlike setExpanded, they notify no
	 * listener.
	 */
	public void expand() {
		expanded = true;
		invalidate();
	}

	public void collapse() {
		expanded = false;
		invalidate();
	}

	/**
	 * 由用户操作展开或收起，并通知月份日历
	 */
	public void setExpanded(boolean expand) {
		if (expand) {
			expand();
		} else {
			collapse();
		}
		if (weekViewChangeListener != null) {
			weekViewChangeListener.onMonthExpandChange(expand);
		}
	}

	public void setOnWeekViewChangeListener(OnWeekViewChangeListener listener) {
		this.weekViewChangeListener = listener;
	}

	public void setOnWeekClickListener(OnWeekClickListener listener) {
		this.weekClickListener = listener;
	}

	public void setOnDaySelectListener(OnDaySelectListener listener) {
		this.daySelectListener = listener;
	}

	/**
	 * 点选日期：立即同步月份日历，选中圈的动画结束后再通知监听器
	 */
	void clickDay(CalendarDay day) {
		// The day is selected and the listener told before the animation starts, so the caller
		// sees the choice at once.
		selectedDay = day;
		if (weekClickListener != null) {
			weekClickListener.onWeekDateClick(day);
		}
		final String key = day.getKey();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animationProgress.put(key, (Float) animation.getAnimatedValue());
				invalidate();
			}
		});
		// The key is added before start so it is already present when the first frame runs.
		animatingKeys.add(key);
		animator.addListener(new WeekRemoveListener(this, key));
		animator.addListener(new WeekAnimationEndListener(this, day));
		animator.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once onDown returns true the detector takes the gesture; the superclass gets only events
		// the detector does not handle.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width comes straight from the parent's spec, and height is always the fixed row height,
		// whatever the height spec asks for.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(ColorSchemeManager.getInstance().getBackgroundColor());
		// Cell edges are cast to int, so cell widths may differ by a pixel, but each cell starts
		// exactly where the one before it ends.
		float cellWidth = getWidth() / 7f;
		CalendarDay[] week = getWeek();
		for (int j = 0; j < week.length; j++) {
			CalendarDay day = week[j];
			cellRect.set((int) (j * cellWidth), 0, (int) ((j + 1) * cellWidth), cellHeight);
			// Passes whether the day belongs to the shown month, whether it is the selected day,
			// and its animation progress, which is 1 when no animation has written one.
			MonthView.drawCell(canvas, cellRect, paint, painter, day, day.year == year && day.month == month,
					day.isSameDay(selectedDay), animationProgress.containsKey(day.getKey()) ? animationProgress.get(day.getKey()) : 1f);
		}
	}
}
