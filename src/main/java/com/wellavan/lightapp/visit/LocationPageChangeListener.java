/*
 * Links the visit location pager to its map: each scroll step invalidates the map view so it
 * redraws, and a selected page selects the matching item.
 */
package com.wellavan.lightapp.visit;

import android.support.v4.view.ViewPager;

class LocationPageChangeListener implements ViewPager.OnPageChangeListener {
    final SeniorVisitLocationActivity activity;

    LocationPageChangeListener(SeniorVisitLocationActivity activity) {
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
