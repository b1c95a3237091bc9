/*
 * Runs after a row's collapse animation and passes the plan's position in the adapter's list to
 * the position listener, if one is set; indexOf gives -1 if the plan has left the list.
 */
package com.wellavan.lightapp.visit.model;

class CollapseEndTask implements Runnable {

    final VisitPlanAdapter adapter;

    final SeniorVisitInfo plan;

    CollapseEndTask(VisitPlanAdapter adapter,SeniorVisitInfo plan) {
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
