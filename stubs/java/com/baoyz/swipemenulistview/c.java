package com.baoyz.swipemenulistview;

/**
 * Stand-in for the baoyz swipe-menu library's menu creator under its short name (no registry
 * serves this build of the library).
 */
public interface c {
    void a(a_2 menu);
}
