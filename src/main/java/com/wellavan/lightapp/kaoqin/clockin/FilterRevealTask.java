package com.wellavan.lightapp.kaoqin.clockin;

class FilterRevealTask implements Runnable {
    final DakaListFragment fragment;

    FilterRevealTask(DakaListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 0 is View.VISIBLE. Posted by showFilterPopup to run 100 ms after the slide-in ends.
     */
    @Override
    public void run() {
        fragment.filterRoot.setVisibility(0);
    }
}
