package com.wellavan.lightapp.visit;

import android.support.v4.view.ViewPager;

class ExecuteLocPageChangeListener implements ViewPager.OnPageChangeListener {
    final SeniorVisitExecuteLocActivity activity;

    ExecuteLocPageChangeListener(SeniorVisitExecuteLocActivity paramSeniorVisitExecuteLocActivity) {
        this.activity = paramSeniorVisitExecuteLocActivity;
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

    /**
     * The selected page index is passed to selectItem unchanged.
     */
    @Override
    public void onPageSelected(int paramInt) {

        this.activity.selectItem(paramInt);
    }
}
