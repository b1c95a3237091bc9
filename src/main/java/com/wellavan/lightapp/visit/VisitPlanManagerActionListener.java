/*
 * Forwards a tap on a visit item to the manager activity's operatePlan with the operation code "2"
 * and the tapped visit.
 */
package com.wellavan.lightapp.visit;

import com.wellavan.lightapp.visit.model.VisitInfo;
import com.wellavan.lightapp.visit.model.VisitPlanAdapter2;

class VisitPlanManagerActionListener implements VisitPlanAdapter2.ItemClickListener {
	final VisitPlanManagerActivity activity;
	
	VisitPlanManagerActionListener(VisitPlanManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(VisitInfo info) {
		activity.operatePlan("2", info);
	}
	
}
