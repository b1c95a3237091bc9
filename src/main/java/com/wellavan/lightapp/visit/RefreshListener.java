/*
 * Pull-to-refresh reloads plans with whatever load type the activity last used, such as 1 after a
 * calendar date pick.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.dailyreport.view.CustomListview;

class RefreshListener implements CustomListview.OnRefreshListener
{
	final SeniorVisitPlanManagerActivity activity;

	RefreshListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRefresh()
	{
		activity.loadPlans(activity.loadType);
	}
}
