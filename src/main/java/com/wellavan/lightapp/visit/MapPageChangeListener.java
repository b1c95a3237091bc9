/*
 * Keeps the map's card pager and overlay in step: each scroll step redraws the activity's overlay
 * view if there is one, and each selected page is handed to selectPage.
 */
package com.wellavan.lightapp.visit;

import android.support.v4.view.ViewPager;

class MapPageChangeListener implements ViewPager.OnPageChangeListener
{
	final SeniorVisitPlanMapActivity activity;

	MapPageChangeListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public void onPageScrolled(int position, float percent, int offset)
	{
		if (activity.overlayView != null)
		{
			activity.overlayView.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		activity.selectPage(position);
	}
}
