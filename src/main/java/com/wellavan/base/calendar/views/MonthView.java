/*
 * Custom View that draws a month from CalendarProvider as rows of seven cells, 48 dp per row, with
 * only as many rows as contain days of the shown month. Taps go through the GestureDetector to
 * dayAt and clickDay, which may switch the month, select the single day, notify listeners and
 * animate the selection circle. Horizontal flings switch the month. showMonth is the one place the
 * grid and row count are replaced, and it requests a new layout when the count changes. onDraw
 * renders each cell through drawCell, using the ColorSchemeManager colors and the CalendarPainter
 * layers.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 月份日历：按行显示当月的日期（含前后月补位的日期），点按选择日期，左右滑动切换月份
 */
public class MonthView extends View {

	/**
	 * 选中某一行时的监听器：行号从 0 开始
	 */
	public interface OnLineChooseListener {
		void onLineChoose(int line);
	}

	/**
	 * 当月占用的行数变化时的监听器
	 */
	public interface OnLineCountChangeListener {
		void onLineCountChange(int count);
	}

	/**
	 * 在月份日历上点选日期的监听器
	 */
	public interface OnMonthDateClickListener {
		void onMonthDateClick(CalendarDay day);
	}

	/**
	 * 月份日历展开/收起时的监听器：周日历随之变化
	 */
	public interface OnMonthViewChangeListener {
		void onWeekExpandChange(boolean expand);
	}

	public interface OnDayClickListener {
		void onDayClick(CalendarDay day);
	}

	public interface OnSelectionChangeListener {
		void onSelectionChanged(List<CalendarDay> selectedDays);
	}

	/**
	 * 选中的日期变化（含切换月份）时的监听器
	 */
	public interface OnDayChangeListener {
		void onDayChanged(CalendarDay day);
	}

	OnDayClickListener dayClickListener;
	OnSelectionChangeListener selectionListener;
	OnDayChangeListener dayChangeListener;
	private OnLineChooseListener lineChooseListener;
	private OnLineCountChangeListener lineCountChangeListener;
	private OnMonthDateClickListener monthDateClickListener;
	private OnMonthViewChangeListener monthViewChangeListener;

	/**
	 * Holds at most one day, because toggle clears it before adding.
	 */
	final List<CalendarDay> selectedDays = new ArrayList<CalendarDay>();
	final Set<String> animatingKeys = new HashSet<String>();
	/**
	 * Selection-circle growth per date key, from 0 to 1; cells with no entry are drawn at full
	 * size.
	 */
	private final HashMap<String, Float> animationProgress = new HashMap<String, Float>();

	private CalendarPainter painter = new CalendarPainter();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect cellRect = new Rect();
	private final GestureDetector gestureDetector;

	private int year;
	private int month;
	private CalendarDay[][] days;
	/**
	 * Starts at 0, so the first showMonth always counts as a change.
	 */
	private int lineCount;
	private boolean expanded = true;
	private final int cellHeight;

	public MonthView(Context context) {
		this(context, null);
	}

	public MonthView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 48 dp converted to pixels, for example 96 px at a density of 2.
		cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true here makes GestureDetector go on to report taps and flings for
				// this gesture.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				CalendarDay day = dayAt(e.getX(), e.getY());
				if (day != null) {
					clickDay(day);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only a fling that is more horizontal than vertical changes the month; a leftward
				// fling (end x smaller) goes forward.
				if (e1 != null && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
					if (e2.getX() < e1.getX()) {
						nextMonth();
					} else {
						previousMonth();
					}
					return true;
				}
				return false;
			}
		});
		Calendar today = Calendar.getInstance();
		// Calendar months start at 0, so 1 is added to get a month in [1,12].
		showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	/**
	 * 显示某年某月，month 为 [1,12]
	 */
	public void showMonth(int year, int month) {
		this.year = year;
		this.month = month;
		days = CalendarProvider.getInstance().getMonth(year, month);
		int count = 0;
		// Counts the rows that contain at least one day of the shown month; the break moves on to
		// the next row after the first match, so 5 such rows give 5.
		for (CalendarDay[] row : days) {
			for (CalendarDay day : row) {
				if (day.year == year && day.month == month) {
					count++;
					break;
				}
			}
		}
		if (count != lineCount) {
			lineCount = count;
			if (lineCountChangeListener != null) {
				lineCountChangeListener.onLineCountChange(lineCount);
			}
			// The height depends on lineCount (see onMeasure), so a change needs a new layout, not
			// just a redraw.
			requestLayout();
		}
		invalidate();
	}

	public void nextMonth() {
		// December wraps to January of the next year; previousMonth wraps the other way.
		changeMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
	}

	public void previousMonth() {
		changeMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
	}

	private void changeMonth(int newYear, int newMonth) {
		showMonth(newYear, newMonth);
		if (dayChangeListener != null) {
			// After a month change, the listener gets the 1st of the new month, looked up in the
			// freshly loaded grid.
			CalendarDay first = findDay(newYear, newMonth, "1");
			dayChangeListener.onDayChanged(first);
		}
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public CalendarDay[][] getDays() {
		return days;
	}

	public void setPainter(CalendarPainter painter) {
		this.painter = painter;
		invalidate();
	}

	/**
	 * 选中一个日期（如周日历上点选的日期），必要时切换到它所在的月份；不触发点选监听器
	 */
	public void selectDay(CalendarDay day) {
		// Unlike clickDay, this fires neither the date-click listener nor the animation; the line
		// listener is still told the row.
		if (day == null) {
			return;
		}
		if (day.year != year || day.month != month) {
			showMonth(day.year, day.month);
		}
		CalendarDay target = findDay(day.year, day.month, day.number);
		if (target != null) {
			toggle(target);
			chooseLine(target);
		}
		invalidate();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void expand() {
		expanded = true;
		invalidate();
	}

	public void collapse() {
		expanded = false;
		invalidate();
	}

	/**
	 * 由用户操作展开或收起，并通知周日历
	 */
	public void setExpanded(boolean expand) {
		if (expand) {
			expand();
		} else {
			collapse();
		}
		if (monthViewChangeListener != null) {
			monthViewChangeListener.onWeekExpandChange(expand);
		}
	}

	public void setOnLineChooseListener(OnLineChooseListener listener) {
		this.lineChooseListener = listener;
	}

	public void setOnLineCountChangeListener(OnLineCountChangeListener listener) {
		this.lineCountChangeListener = listener;
		// Called right away with the current count, so a listener added after construction still
		// learns the initial row count.
		if (listener != null) {
			listener.onLineCountChange(lineCount);
		}
	}

	public void setOnMonthDateClickListener(OnMonthDateClickListener listener) {
		this.monthDateClickListener = listener;
	}

	public void setOnMonthViewChangeListener(OnMonthViewChangeListener listener) {
		this.monthViewChangeListener = listener;
	}

	public void setOnDayChangeListener(OnDayChangeListener listener) {
		this.dayChangeListener = listener;
	}

	/**
	 * 点选日期：非本月的日期先切换到它的月份。选中圈的动画结束后再通知监听器
	 */
	void clickDay(CalendarDay day) {
		// showMonth replaces the grid, so a tapped day from a neighbouring month is looked up
		// again and the matching cell from the new grid is used from here on.
		if (day.year != year || day.month != month) {
			showMonth(day.year, day.month);
			day = findDay(day.year, day.month, day.number);
			if (day == null) {
				return;
			}
		}
		toggle(day);
		chooseLine(day);
		if (monthDateClickListener != null) {
			monthDateClickListener.onMonthDateClick(day);
		}
		// Each animation frame is stored under this key so onDraw can scale only that cell's
		// circle; the same key goes into animatingKeys and to MonthRemoveListener.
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
		animatingKeys.add(key);
		animator.addListener(new MonthRemoveListener(this, key));
		animator.addListener(new MonthAnimationEndListener(this, day));
		animator.start();
	}

	private void toggle(CalendarDay day) {
		selectedDays.clear();
		selectedDays.add(day);
	}

	private void chooseLine(CalendarDay day) {
		for (int i = 0; i < days.length; i++) {
			for (int j = 0; j < days[i].length; j++) {
				// Reports the first row whose cell has the same key; nothing is reported if the
				// day is not in the grid.
				if (days[i][j].isSameDay(day)) {
					if (lineChooseListener != null) {
						lineChooseListener.onLineChoose(i);
					}
					return;
				}
			}
		}
	}

	private CalendarDay findDay(int y, int m, String number) {
		for (CalendarDay[] row : days) {
			for (CalendarDay d : row) {
				// Matches on all three fields because the leading and trailing cells repeat day
				// numbers of the neighbouring months.
				if (d.year == y && d.month == m && d.number.equals(number)) {
					return d;
				}
			}
		}
		return null;
	}

	CalendarDay dayAt(float x, float y) {
		if (getWidth() == 0) {
			return null;
		}
		// For example, with a width of 700 and x = 250, cells are 100 wide, so col is 2; y is
		// divided by cellHeight the same way. Taps below the last drawn row, or before layout
		// (width 0), give null.
		int col = (int) (x / (getWidth() / 7f));
		int row = (int) (y / cellHeight);
		if (col < 0 || col > 6 || row < 0 || row >= lineCount) {
			return null;
		}
		return days[row][col];
	}

	boolean isSelected(CalendarDay day) {
		for (CalendarDay d : selectedDays) {
			if (d.isSameDay(day)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored: the view is always lineCount rows of cellHeight, so 5 rows
		// of 96 px give 480 px.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), cellHeight * lineCount);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ColorSchemeManager colors = ColorSchemeManager.getInstance();
		canvas.drawColor(colors.getBackgroundColor());
		float cellWidth = getWidth() / 7f;
		// Only the first lineCount rows of the grid are drawn, matching the rows dayAt accepts.
		for (int i = 0; i < lineCount; i++) {
			for (int j = 0; j < 7; j++) {
				CalendarDay day = days[i][j];
				cellRect.set((int) (j * cellWidth), i * cellHeight, (int) ((j + 1) * cellWidth), (i + 1) * cellHeight);
				drawCell(canvas, cellRect, paint, painter, day, day.year == year && day.month == month,
						isSelected(day), animationProgress.containsKey(day.getKey()) ? animationProgress.get(day.getKey()) : 1f);
			}
		}
	}

	/**
	 * 绘制一个日期格：背景、选中圈、日期数字、下方标签，各图层再交给 painter 按日期键补充
	 */
	static void drawCell(Canvas canvas, Rect rect, Paint paint, CalendarPainter painter, CalendarDay day, boolean inMonth,
			boolean selected, float progress) {
		ColorSchemeManager colors = ColorSchemeManager.getInstance();
		String tag = day.getKey();
		painter.drawBackground(canvas, rect, paint, tag);
		// Scale factor against a 48 px cell, at least 1, used as the today ring's stroke width; a
		// 96 px cell gives 2.
		float density = Math.max(1f, rect.height() / 48f);
		if (selected) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(colors.getSelectedColor());
			// The radius is 0.42 of the cell's shorter side, scaled by the animation progress so
			// that a new selection grows from a dot.
			canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), Math.min(rect.width(), rect.height()) * 0.42f * progress, paint);
		} else if (day.today) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(density);
			paint.setColor(colors.getTodayColor());
			canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), Math.min(rect.width(), rect.height()) * 0.42f, paint);
		}
		painter.drawContent(canvas, rect, paint, tag);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		int textColor;
		// Priority: selected (white on the filled circle), then days outside the shown month, then
		// today, then weekend, then the normal color.
		if (selected) {
			textColor = 0xFFFFFFFF;
		} else if (!inMonth) {
			textColor = colors.getDisabledColor();
		} else if (day.today) {
			textColor = colors.getTodayColor();
		} else if (day.weekend) {
			textColor = colors.getWeekendColor();
		} else {
			textColor = colors.getTextColor();
		}
		paint.setColor(textColor);
		paint.setTextSize(rect.height() * 0.34f);
		boolean hasLabel = day.label != null && day.label.length() > 0;
		// A drawText y is the baseline, so without a label the number is moved down by 12% of the
		// cell height to sit near the middle; with a label, the label goes 30% below the center.
		float numberY = hasLabel ? rect.exactCenterY() : rect.exactCenterY() + rect.height() * 0.12f;
		canvas.drawText(day.number, rect.exactCenterX(), numberY, paint);
		if (hasLabel) {
			paint.setTextSize(rect.height() * 0.2f);
			// A selected label keeps the white text color; flagged or festival labels use the
			// accent color only inside the shown month.
			paint.setColor(selected ? textColor : (day.flagged || day.festival) && inMonth ? colors.getAccentColor() : colors.getExtraColorOne());
			canvas.drawText(day.label, rect.exactCenterX(), rect.exactCenterY() + rect.height() * 0.3f, paint);
		}
		// These painter layers come after the text, so they draw over it.
		painter.drawDecoration(canvas, rect, paint, tag);
		painter.drawForeground(canvas, rect, paint, tag);
	}
}
