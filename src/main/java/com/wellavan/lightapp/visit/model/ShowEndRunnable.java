package com.wellavan.lightapp.visit.model;

/**
 * Runs after the enter animation. The index is resolved at run time and is -1 if the visit is gone.
 */
class ShowEndRunnable implements Runnable {

    final SeniorVisitListAdapter adapter;
    final SeniorVisitInfo visit;

    ShowEndRunnable(SeniorVisitListAdapter adapter, SeniorVisitInfo visit) {
        this.adapter = adapter;
        this.visit = visit;
    }

    @Override
    public void run() {
        if (adapter.collapseListener != null)
            adapter.collapseListener.onClick(adapter.items.indexOf(visit));
    }
}
