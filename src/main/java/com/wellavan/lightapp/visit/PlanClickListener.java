/*
 * Passes a tapped pager card to the activity's onPlanClicked, except when the plan is editable
 * (editFlag "1", status "0") and the activity reports plans as locked.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanMapPagerAdapter;

class PlanClickListener implements VisitPlanMapPagerAdapter.OnItemClickListener
{
	final SeniorVisitPlanMapActivity activity;

	PlanClickListener(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(SeniorVisitInfo plan)
	{
		boolean editable = "1".equals(plan.editFlag) && "0".equals(plan.status);
		if (editable && activity.isPlanLocked())
		{
			return;
		}

		activity.onPlanClicked(plan);
	}
}
