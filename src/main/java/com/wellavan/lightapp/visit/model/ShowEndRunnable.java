package com.wellavan.lightapp.visit.model;

/**
 * Runs after the enter animation. The index is resolved at run time and is -1 if m is gone.
 */
class ShowEndRunnable implements Runnable {

    final SeniorVisitListAdapter adapter;
    final SeniorVisitInfo m;

    ShowEndRunnable(SeniorVisitListAdapter adapter, SeniorVisitInfo m) {
        this.adapter = adapter;
        this.m = m;
    }

    @Override
    public void run() {
        if (adapter.collapseListener != null)
            adapter.collapseListener.onClick(adapter.items.indexOf(m));
    }
}
