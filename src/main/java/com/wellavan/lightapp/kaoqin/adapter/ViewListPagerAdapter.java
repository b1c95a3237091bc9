/*
 * Shows a fixed list of views that the caller built in advance, one per page. Pages are added to
 * and removed from the container by position.
 */
package com.wellavan.lightapp.kaoqin.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter
{
    private ArrayList<View> pages;
    private Context context;

    public ViewListPagerAdapter(Context context, ArrayList<View> pages)
    {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // Pages are matched by identity, since each key is the very view that was added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // A view can have only one parent, so each page must be removed through destroyItem before
        // it is added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object)
    {
        // The page is looked up by position rather than through the given key, so the list must
        // not change order while its pages are shown.
        container.removeView(pages.get(position));
    }
}
