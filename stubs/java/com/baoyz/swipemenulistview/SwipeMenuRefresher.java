package com.baoyz.swipemenulistview;

/**
 * Stand-in for this build of the baoyz swipe-menu library's per-row menu adjuster (no registry
 * serves this build of the library): called before a row's menu is shown.
 */
public interface SwipeMenuRefresher {
    void refreshMenu(SwipeMenu menu, int position);
}
