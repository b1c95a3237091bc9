/*
 * Toggles the expanded state of a tapped row in the plan manager list by handing the row's view to
 * the plan adapter; taps made before the adapter exists are ignored.
 */
package com.wellavan.lightapp.visit;

import android.view.View;
import android.widget.AdapterView;

class VisitPlanManagerItemClickListener implements AdapterView.OnItemClickListener {

    final SeniorVisitPlanManagerActivity activity;

    VisitPlanManagerItemClickListener(SeniorVisitPlanManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (this.activity.planAdapter != null) {
            this.activity.planAdapter.toggleExpand(view);
        }
    }
}
