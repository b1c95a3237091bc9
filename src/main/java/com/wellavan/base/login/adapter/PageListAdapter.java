/*
 * Pager adapter over a fixed list of prebuilt page views. instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * keys by identity, and destroyItem detaches the view again. A null page list yields zero pages.
 */
package com.wellavan.base.login.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面适配器
 */
public class PageListAdapter extends PagerAdapter {

    private Activity activity;

    private List<View> pages;

    public PageListAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
