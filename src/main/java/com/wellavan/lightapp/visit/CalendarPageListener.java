/*
 * Marks on the activity that the calendar paged to another month, then reloads plans with type 1;
 * the new year and month themselves are not used.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.CalendarView;

class CalendarPageListener implements CalendarView.MonthChangeListener
{
	final SeniorVisitPlanManagerActivity activity;

	CalendarPageListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMonthChanged(int year, int month)
	{
		activity.calendarForPageSelectd = true;
		activity.reloadPlans(1, false);
	}
}
