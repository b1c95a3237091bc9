/*
 * Reports a click to the pager adapter's action listener as onDeleteClick, passing the visit and
 * the page position stored in the clicked view's tag; it does nothing without a listener.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

class NaviClickListener implements View.OnClickListener {
    final VisitPlanPagerAdapter adapter;
    final SeniorVisitInfo visitInfo;

    NaviClickListener(VisitPlanPagerAdapter vppa, SeniorVisitInfo i) {
        adapter = vppa;
        visitInfo = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            Integer position = (Integer) view.getTag();
            adapter.listener.onDeleteClick(visitInfo, position);
        }
    }
}
