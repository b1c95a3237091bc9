package com.wellavan.lightapp.view;

import com.wellavan.base.calendar.model.CalendarDay;
import com.wellavan.base.calendar.views.MonthView;

/**
 * Hands the month view's newly picked day to the calendar view; a month without a day 1 gives
 * none and is ignored.
 */
class CalendarDayChangeListener implements MonthView.OnDayChangeListener {
	private final CalendarView calendarView;

	CalendarDayChangeListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public void onDayChanged(CalendarDay day) {
		if (day != null) {
			calendarView.onDayChanged(day);
		}
	}
}
