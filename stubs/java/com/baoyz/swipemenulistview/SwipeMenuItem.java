package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the baoyz swipe-menu library's SwipeMenuItem (no registry serves this build of
 * the library): title, background, title colour, title size (sp), width (px) and, in this build,
 * whether it is visible; updateView() shows changed fields on the item's button.
 */
public class SwipeMenuItem {
    private String title;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    private int width;
    private boolean visible = true;
    final Context context;
    TextView view;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Drawable getBackground() { return background; }
    public void setBackground(Drawable background) { this.background = background; }
    public int getTitleColor() { return titleColor; }
    public void setTitleColor(int color) { this.titleColor = color; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int size) { this.titleSize = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void updateView() {
        if (view == null) {
            return;
        }
        view.setText(title);
        view.setTextColor(titleColor);
        if (titleSize > 0) {
            view.setTextSize(titleSize);
        }
        view.setBackgroundDrawable(background);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
