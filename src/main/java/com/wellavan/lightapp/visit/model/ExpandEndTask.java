/*
 * Runs after a row's expand animation and passes the plan's position in the adapter's list, found
 * by indexOf, to the position listener if one is set.
 */
package com.wellavan.lightapp.visit.model;

class ExpandEndTask implements Runnable {

    final VisitPlanAdapter adapter;

    final SeniorVisitInfo plan;

    ExpandEndTask(VisitPlanAdapter adapter,
    		SeniorVisitInfo plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void run() {
        if (adapter.positionListener != null) {
            adapter.positionListener.onClick(adapter.visitPlans.indexOf(plan));
        }
    }

}
