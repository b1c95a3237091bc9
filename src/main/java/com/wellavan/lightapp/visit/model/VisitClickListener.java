/*
 * Reports a click on a plan page's visit area to the adapter's action listener as onEditClick,
 * passing the visit and the page position from the view's tag.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

class VisitClickListener implements View.OnClickListener {
    final VisitPlanPagerAdapter adapter;
    final SeniorVisitInfo visitInfo;

    VisitClickListener(VisitPlanPagerAdapter vppa, SeniorVisitInfo i) {
        adapter = vppa;
        visitInfo = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            Integer position = (Integer) view.getTag();
            adapter.listener.onEditClick(visitInfo, position);
        }
    }
}
