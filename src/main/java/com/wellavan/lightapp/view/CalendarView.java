/*
 * Calendar widget that wraps a MonthView and a WeekView inside a ScrollLayout whose height changes
 * go to a separate scroll listener. Both views report day picks to one CalendarDayChangeListener,
 * which calls onDayChanged. That method updates selectedDay and informs the month listener, then
 * the date listener. Dates are built from a CalendarDay's year, month and day number by toDate,
 * which all formatting shares.
 */
package com.wellavan.lightapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welmerex.shennongke.client.R;
import com.wellavan.base.calendar.ScrollLayout;
import com.wellavan.base.calendar.model.CalendarDay;
import com.wellavan.base.calendar.views.MonthView;
import com.wellavan.base.calendar.views.WeekView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Month calendar that collapses to a week row when dragged up. Today is picked at first; a tap on
 * a day, or a swipe to another month, picks a new day.
 */
public class CalendarView extends LinearLayout {

	public interface DateSelectListener {
		void onDateSelected(Date date);
	}

	public interface MonthChangeListener {
		void onMonthChanged(int year, int month);
	}

	/**
	 * The view's height before the first drag; drags resize it from there.
	 */
	int defaultHeight;
	final MonthView monthView;
	CalendarDay selectedDay;
	DateSelectListener dateSelectListener;
	MonthChangeListener monthChangeListener;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		View view = LayoutInflater.from(context).inflate(R.layout.calendar_view, this, true);
		((ScrollLayout) view.findViewById(R.id.cv_sl_calendar)).setOnViewHeightChange(new CalendarScrollListener(this));
		monthView = (MonthView) view.findViewById(R.id.month_calendar);
		CalendarDayChangeListener dayListener = new CalendarDayChangeListener(this);
		monthView.setOnDayChangeListener(dayListener);
		((WeekView) view.findViewById(R.id.week_calendar)).setOnDaySelectListener(dayListener);
		// Only the days of the month shown at build time are scanned. If none is flagged as today,
		// selectedDay stays null until the first pick.
		for (CalendarDay[] row : monthView.getDays()) {
			for (CalendarDay day : row) {
				if (day.today) {
					selectedDay = day;
				}
			}
		}
	}

	public void setDateSelectListener(DateSelectListener listener) {
		dateSelectListener = listener;
	}

	public void setMonthChangeListener(MonthChangeListener listener) {
		monthChangeListener = listener;
	}

	public CalendarDay getSelectedDay() {
		return selectedDay;
	}

	/**
	 * The picked day in the given pattern, or null when none is picked.
	 */
	public String getSelectedDate(String pattern) {
		if (selectedDay == null) {
			return null;
		}
		// Formatted in the device locale, for example with the pattern "yyyy-MM-dd".
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(toDate(selectedDay));
	}

	/**
	 * Marks the days of the shown month whose "yyyyMMdd" is a key of marks, e.g. days with a plan.
	 */
	public void setMarkList(HashMap<String, String> marks) {
		for (CalendarDay[] row : monthView.getDays()) {
			for (CalendarDay day : row) {
				// Marks are only ever added here, so a day marked by an earlier call keeps its
				// flag.
				if (marks.containsKey(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(toDate(day)))) {
					day.special = true;
				}
			}
		}
		// Redraws the month so the new flags appear at once.
		monthView.invalidate();
	}

	/**
	 * A new picked day: the month listener first when the month changed, then the date listener.
	 */
	void onDayChanged(CalendarDay day) {
		// This is also true when nothing was picked before. Example: the picked day is in month 3
		// and the new day is in month 4 of the same year, so the month listener gets (year, 4)
		// before the date listener runs.
		boolean monthChanged = selectedDay == null || selectedDay.year != day.year || selectedDay.month != day.month;
		selectedDay = day;
		if (monthChanged && monthChangeListener != null) {
			monthChangeListener.onMonthChanged(day.year, day.month);
		}
		if (dateSelectListener != null) {
			dateSelectListener.onDateSelected(toDate(day));
		}
	}

	private static Date toDate(CalendarDay day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		// CalendarDay months count from 1 and Calendar months from 0, so month 3 becomes index 2.
		// clear() first zeroes the time fields, so the Date falls at midnight in the default time
		// zone.
		c.set(day.year, day.month - 1, Integer.parseInt(day.number));
		return c.getTime();
	}
}
