/*
 * Keeps a tapped plan as the activity's pending plan, then asks the activity to open its detail;
 * the plan is stored before openPlanDetail runs.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.model.SeniorVisitInfo;
import com.wellavan.lightapp.visit.model.SeniorVisitPlanAdapter;

class PlanSelectListener implements SeniorVisitPlanAdapter.ItemListener
{
	final SeniorVisitPlanManagerActivity activity;

	PlanSelectListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(SeniorVisitInfo plan)
	{
		activity.pendingPlan = plan;
		activity.openPlanDetail(plan);
	}
}
