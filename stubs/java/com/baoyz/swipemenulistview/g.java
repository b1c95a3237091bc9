package com.baoyz.swipemenulistview;

/**
 * Stand-in for the baoyz swipe-menu library's per-row menu adjuster (no registry serves this build
 * of the library), called before a row's menu is shown. Callers implement either form; the menus
 * handed out are always {@link a_2}, so the first form passes them on to the second.
 */
public interface g {
    default void a(SwipeMenu menu, int position) {
        if (menu instanceof a_2) {
            a((a_2) menu, position);
        }
    }

    default void a(a_2 menu, int position) {
    }
}
