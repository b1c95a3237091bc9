package com.wellavan.lightapp.visit.model;

/**
 * Runs after the exit animation. It looks up the visit's index at run time, so it sees list changes
 * made during the delay.
 */
class HideEndRunnable implements Runnable {

    final SeniorVisitListAdapter adapter;
    final SeniorVisitInfo        visit;

    HideEndRunnable(SeniorVisitListAdapter adapter,
            SeniorVisitInfo visit) {
        this.adapter = adapter;
        this.visit = visit;
    }

    @Override
    public void run() {
        if (adapter.collapseListener != null)
            adapter.collapseListener.onClick(adapter.items.indexOf(visit));
    }
}
