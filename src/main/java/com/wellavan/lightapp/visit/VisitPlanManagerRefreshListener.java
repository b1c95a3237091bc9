/*
 * Reloads the plan manager screen through activity.refresh() on any click of the view it is
 * attached to.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

class VisitPlanManagerRefreshListener implements View.OnClickListener {
    final SeniorVisitPlanManagerActivity activity;

    VisitPlanManagerRefreshListener(SeniorVisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.refresh();
    }
}
