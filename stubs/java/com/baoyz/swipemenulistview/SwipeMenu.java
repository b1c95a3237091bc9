package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the baoyz swipe-menu library's SwipeMenu (no registry serves this build of the
 * library): the buttons behind one row. The list view hands out {@link a_2}, its short-named form.
 */
public class SwipeMenu {
    private final Context context;
    final List<d> items = new ArrayList<d>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<d> getMenuItems() {
        return items;
    }
}
