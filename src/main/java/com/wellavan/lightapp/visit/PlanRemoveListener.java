/*
 * Removes a row that the drag-sort list reports as removed: it looks up the plan at that adapter
 * position, drops it from the activity's plans, and the adapter gets the list again and redraws.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.draglistview.DragSortListView;
import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

class PlanRemoveListener implements DragSortListView.RemoveListener
{
	final SeniorVisitPlanManagerActivity activity;

	PlanRemoveListener(SeniorVisitPlanManagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemRemove(int which)
	{
		SeniorVisitInfo visit = (SeniorVisitInfo) activity.planAdapter
				.getItem(which);
		activity.plans.remove(visit);
		activity.planAdapter.setPlans(activity.plans);
		activity.planAdapter.notifyDataSetChanged();
	}
}
