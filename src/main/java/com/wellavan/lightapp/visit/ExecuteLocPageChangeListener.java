/*
 * Keeps the execution location map in step with the card pager: it redraws the map while pages
 * scroll and selects the matching item when a page is selected.
 */
package com.wellavan.lightapp.visit;

import android.support.v4.view.ViewPager;

class ExecuteLocPageChangeListener implements ViewPager.OnPageChangeListener {
    final SeniorVisitExecuteLocActivity activity;

    ExecuteLocPageChangeListener(SeniorVisitExecuteLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (this.activity.mapView != null) {
			this.activity.mapView.invalidate();
		}
    }

    @Override
    public void onPageSelected(int position) {

        this.activity.selectItem(position);
    }
}
