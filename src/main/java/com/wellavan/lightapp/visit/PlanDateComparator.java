/*
 * Orders plans by editFlag alone as a string comparison, so plans with equal flags compare equal
 * and a stable sort such as Collections.sort keeps their order; a null flag throws.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.util.Comparator;

class PlanDateComparator implements Comparator<SeniorVisitInfo>
{

	final SeniorVisitPlanMapActivity activity;

	PlanDateComparator(SeniorVisitPlanMapActivity activity)
	{
		this.activity = activity;
	}

	public int comparePlanDates(SeniorVisitInfo plan1, SeniorVisitInfo plan2)
	{
		return plan1.editFlag.compareTo(plan2.editFlag);
	}

	@Override
	public int compare(SeniorVisitInfo plan1, SeniorVisitInfo plan2)
	{
		return comparePlanDates(plan1, plan2);
	}
}
