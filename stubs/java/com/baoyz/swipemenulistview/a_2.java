package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Stand-in for the baoyz swipe-menu library's menu under its short name (no registry serves this
 * build of the library): a(item) adds an item, a(index) gives one back.
 */
public class a_2 extends SwipeMenu {
    public a_2(Context context) {
        super(context);
    }

    public void a(d item) {
        items.add(item);
    }

    public d a(int index) {
        return items.get(index);
    }
}
