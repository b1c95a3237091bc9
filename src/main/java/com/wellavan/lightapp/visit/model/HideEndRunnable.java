package com.wellavan.lightapp.visit.model;

/**
 * Runs after the exit animation. It looks up m's index at run time, so it sees list changes made
 * during the delay.
 */
class HideEndRunnable implements Runnable {

    final SeniorVisitListAdapter adapter;
    final SeniorVisitInfo        m;

    HideEndRunnable(SeniorVisitListAdapter adapter,
            SeniorVisitInfo m) {
        this.adapter = adapter;
        this.m = m;
    }

    @Override
    public void run() {
        if (adapter.collapseListener != null)
            adapter.collapseListener.onClick(adapter.items.indexOf(m));
    }
}
