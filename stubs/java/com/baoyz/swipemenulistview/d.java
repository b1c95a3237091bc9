package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the baoyz swipe-menu library's menu item under its short name (no registry serves
 * this build of the library): b title, d background, e title colour, f title size (sp), g width
 * (px), h visible; a() shows changed fields on the item's button.
 */
public class d {
    public String b;
    public Drawable d;
    public int e;
    public int f;
    public int g;
    public boolean h = true;
    final Context context;
    TextView view;

    public d(Context context) {
        this.context = context;
    }

    public void a() {
        if (view == null) {
            return;
        }
        view.setText(b);
        view.setTextColor(e);
        if (f > 0) {
            view.setTextSize(f);
        }
        view.setBackgroundDrawable(d);
        view.setVisibility(h ? View.VISIBLE : View.GONE);
    }
}
