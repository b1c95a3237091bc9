package com.wellavan.lightapp.kaoqin.clockin;

import android.view.View;

class FilterRevealTask implements Runnable {
    final DakaListFragment fragment;

    FilterRevealTask(DakaListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posted by showFilterPopup to run 100 ms after the slide-in ends.
     */
    @Override
    public void run() {
        fragment.filterRoot.setVisibility(View.VISIBLE);
    }
}
