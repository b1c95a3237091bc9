/*
 * Resizes a CalendarView as its ScrollLayout scrolls, setting its height to the first measured
 * height plus the scroll offset.
 */
package com.wellavan.lightapp.view;

import android.view.ViewGroup;

import com.wellavan.base.calendar.ScrollLayout;

class CalendarScrollListener implements ScrollLayout.ViewHeightListener
{
	private final CalendarView calendarView;

	CalendarScrollListener(CalendarView calendarView)
	{
		super();
		this.calendarView = calendarView;
	}

	public void onHeightChanged(int dy) {
		// remember the original height the first time the layout scrolls
		if(calendarView.defaultHeight == 0)
		{
			// Zero means unset, so if the view has not been laid out yet it is read again on the
			// next call; e.g. a 300 px view with dy of -120 becomes 180 px.
			calendarView.defaultHeight = calendarView.getHeight();
		}
		android.view.ViewGroup.LayoutParams params = calendarView.getLayoutParams();
		params.height = calendarView.defaultHeight+dy;
		calendarView.setLayoutParams(params);
	}
}
