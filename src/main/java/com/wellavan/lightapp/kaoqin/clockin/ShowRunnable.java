/*
 * Makes the owning fragment's ll_rootView visible when run; it holds the fragment, so a delayed
 * post keeps that fragment reachable until it runs.
 */
package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

/**
 * 展示
 */
class ShowRunnable implements Runnable {

    final ClockInListFragment2 fragment;

    ShowRunnable(ClockInListFragment2 clockInListFragment2) {
        this.fragment = clockInListFragment2;
    }

    @Override
    public void run() {
        fragment.ll_rootView.setVisibility(View.VISIBLE);
    }
}
