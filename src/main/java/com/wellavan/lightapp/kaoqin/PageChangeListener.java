/*
 * Keeps the activity's selection in step with the view pager. Each newly selected page is passed
 * to selectItem, and during scrolling the pager layout, when present, is redrawn on every scroll
 * step.
 */
package com.wellavan.lightapp.kaoqin;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NewKaoQinDakaLocationActivity activity;

    PageChangeListener(NewKaoQinDakaLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.selectItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(this.activity.pagerLayout != null) {
            this.activity.pagerLayout.invalidate();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
