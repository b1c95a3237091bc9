package com.baoyz.swipemenulistview;

/**
 * Stand-in for the baoyz swipe-menu library's menu creator (no registry serves this build of the
 * library).
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
