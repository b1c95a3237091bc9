/*
 * Forwards every touch on the view this is attached to into the activity's view pager, returning
 * whether the pager consumed the event.
 */
package com.wellavan.lightapp.visit;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener
{
	final SeniorVisitPlanMapActivity activity;

	MapTouchListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		return activity.viewPager.dispatchTouchEvent(event);
	}
}
