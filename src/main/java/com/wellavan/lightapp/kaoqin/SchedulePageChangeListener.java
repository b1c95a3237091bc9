/*
 * Keeps the activity's tabIndex in step with the pager. Selecting page 0 or 1 sets tabIndex and
 * calls switchTab. Any other page, and all scroll events, are ignored.
 */
package com.wellavan.lightapp.kaoqin;

import android.support.v4.view.ViewPager;

class SchedulePageChangeListener implements
		ViewPager.OnPageChangeListener {

    final NewScheduleDakaActy activity;

    SchedulePageChangeListener(NewScheduleDakaActy activity) {

        this.activity = activity;
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
            // tabIndex is assigned before switchTab is called, so that call sees the new value.
            activity.tabIndex = 0;
            activity.switchTab();
		} else if (position == 1) {
            activity.tabIndex = 1;
            activity.switchTab();
		}
	}
}
