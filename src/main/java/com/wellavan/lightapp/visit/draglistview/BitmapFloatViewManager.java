package com.wellavan.lightapp.visit.draglistview;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Shows the dragged row as a bitmap snapshot. One ImageView is reused for every drag.
 */
public class BitmapFloatViewManager implements DragSortListView.FloatViewManager{
    private ListView listView;
    private ImageView floatView;
    private Bitmap floatBitmap;
    private int backgroundColor = Color.WHITE;

    public BitmapFloatViewManager(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View onCreateFloatView(int position) {
        // Adapter position to child index: position 5 with 1 header and first visible 3 gives
        // child 3.
        View v = listView.getChildAt(position + listView.getHeaderViewsCount() -
        		listView.getFirstVisiblePosition());

        // The row is not on screen, so no float view is made.
        if (v == null) {
            return null;
        }

        // Cleared so the snapshot does not show the pressed state.
        v.setPressed(false);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        v.setDrawingCacheEnabled(true);
        floatBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        if (floatView == null) {
            floatView = new ImageView(listView.getContext());
        }
        floatView.setBackgroundColor(backgroundColor);
        floatView.setPadding(0, 0, 0, 0);
        floatView.setImageBitmap(floatBitmap);
        floatView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v
                .getHeight()));

        return floatView;
    }

    @Override
    public void onDragFloatView(View arg0, Point arg1, Point arg2) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ImageView iv = (ImageView) floatView;
        // The image is detached before the bitmap is recycled, so the view never draws a recycled
        // bitmap.
        iv.setImageDrawable(null);

        if (floatBitmap != null) {
            floatBitmap.recycle();
        }
        floatBitmap = null;
    }

    /**
     * Sets the color of float view background
     * @param color the color which will be set
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
