package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the baoyz swipe-menu library's SwipeMenuItem (no registry serves this build of
 * the library): the readable setters over the item fields of {@link d}.
 */
public class SwipeMenuItem extends d {
    public SwipeMenuItem(Context context) {
        super(context);
    }

    public void setTitle(String title) { this.b = title; }
    public void setBackground(Drawable background) { this.d = background; }
    public void setTitleColor(int color) { this.e = color; }
    public void setTitleSize(int size) { this.f = size; }
    public void setWidth(int width) { this.g = width; }
}
