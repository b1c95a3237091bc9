/*
 * Orders plans by editFlag and breaks ties with sortKey, both compared as strings, so a "0" flag
 * sorts ahead of "1"; a null field throws.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.model.SeniorVisitInfo;

import java.util.Comparator;

class PlanComparator implements Comparator<SeniorVisitInfo>
{
	final PlanListHandler listener;

	PlanComparator(PlanListHandler listener)
	{
		this.listener = listener;
	}

	public int comparePlans(SeniorVisitInfo plan1, SeniorVisitInfo plan2)
	{
		int flag1 = plan1.editFlag.compareTo(plan2.editFlag);
		return flag1 == 0 ? plan1.sortKey.compareTo(plan2.sortKey) : flag1;
	}

	@Override
	public int compare(SeniorVisitInfo plan1, SeniorVisitInfo plan2)
	{
		return comparePlans(plan1, plan2);
	}

}
