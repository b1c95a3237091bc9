/*
 * Single adapter shared by the month view and the week row, so both report into
 * CalendarView.onDayChanged through the same null check.
 */
package com.wellavan.lightapp.view;

import com.wellavan.base.calendar.model.CalendarDay;
import com.wellavan.base.calendar.views.MonthView;
import com.wellavan.base.calendar.views.WeekView;

/**
 * Hands the day newly picked in the month view or the week row to the calendar view; a month
 * without a day 1 gives none and is ignored.
 */
class CalendarDayChangeListener implements MonthView.OnDayChangeListener, WeekView.OnDaySelectListener {
	private final CalendarView calendarView;

	CalendarDayChangeListener(CalendarView calendarView) {
		this.calendarView = calendarView;
	}

	public void onDayChanged(CalendarDay day) {
		if (day != null) {
			calendarView.onDayChanged(day);
		}
	}

	public void onDaySelected(CalendarDay day) {
		// Week picks take the same path, including the null check.
		onDayChanged(day);
	}
}
