/*
 * Passes a click on a map page's navigation area to the adapter's navi listener with that page's
 * visit; it does nothing when none is set.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

class PlanMapNaviClickListener implements View.OnClickListener {
    final VisitPlanMapPagerAdapter adapter;
    final SeniorVisitInfo visitInfo;

    PlanMapNaviClickListener(VisitPlanMapPagerAdapter vpmpa, SeniorVisitInfo i) {
        adapter = vpmpa;
        visitInfo = i;
    }

    public void onClick(View view) {
        if (adapter.naviListener != null) {
            adapter.naviListener.onClick(visitInfo);
        }
    }
}
