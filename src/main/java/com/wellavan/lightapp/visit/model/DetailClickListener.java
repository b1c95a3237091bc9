/*
 * Forwards a click on a plan page's detail area to the pager adapter's action listener as
 * onDetailClick; it does nothing when no listener is set.
 */
package com.wellavan.lightapp.visit.model;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final VisitPlanPagerAdapter adapter;
    final SeniorVisitInfo visitInfo;

    DetailClickListener(VisitPlanPagerAdapter vppa, SeniorVisitInfo i) {
        adapter = vppa;
        visitInfo = i;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onDetailClick(visitInfo);
        }
    }
}
