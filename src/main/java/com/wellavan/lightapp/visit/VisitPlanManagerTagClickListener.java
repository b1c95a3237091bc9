/*
 * Sets the plan manager's current tag to the VisitPlanTag stored as the clicked view's tag; every
 * view using this listener must carry a VisitPlanTag or null, or the cast fails.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

import com.wellavan.lightapp.visit.model.VisitPlanTag;

class VisitPlanManagerTagClickListener implements View.OnClickListener {

    final SeniorVisitPlanManagerActivity activity;

    VisitPlanManagerTagClickListener(SeniorVisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VisitPlanTag tag = (VisitPlanTag) v.getTag();
        this.activity.setCurrTag(tag);
    }
}
