/*
 * Records a picked calendar day on the activity as a yyyy-MM-dd string, switches its load type to
 * 1 and reloads plans for that type.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.view.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalendarDateListener implements CalendarView.DateSelectListener
{
	final SeniorVisitPlanManagerActivity activity;

	CalendarDateListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date)
	{
		activity.selectedDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(date);
		activity.loadType = 1;
		activity.loadPlans(activity.loadType);
	}
}
