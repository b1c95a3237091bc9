package com.wellavan.lightapp.visit;

import android.support.v4.view.ViewPager;

class LocationPageChangeListener implements ViewPager.OnPageChangeListener {
    final SeniorVisitLocationActivity activity;

    LocationPageChangeListener(SeniorVisitLocationActivity paramSeniorVisitLocationActivity) {
        this.activity = paramSeniorVisitLocationActivity;
    }

    @Override
    public void onPageScrollStateChanged(int paramInt) {
    }

    /**
     * Redraws the map on every scroll frame while the pager moves. A null mapView is skipped.
     */
    @Override
    public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
    	
		if (this.activity.mapView != null) {

			this.activity.mapView.invalidate();
		}
    }

    @Override
    public void onPageSelected(int paramInt) {
        this.activity.selectItem(paramInt);
    }
}
