/*
 * Keeps the business-trip detail screen in step with its pager: each scroll step redraws the pager
 * container, and a selected page selects the matching trip item.
 */
package com.wellavan.lightapp.kaoqin;

import android.support.v4.view.ViewPager;

class BusinessTripPageChangeListener implements ViewPager.OnPageChangeListener {

	final NewKaoQinBusinesstripDetailActivity activity;
	
	BusinessTripPageChangeListener(NewKaoQinBusinesstripDetailActivity newkaoqinbusinesstripdetailactivity)
	{
		activity = newkaoqinbusinesstripdetailactivity;
	}
	
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redrawing on every scroll frame keeps the container current while pages move; it is
        // skipped if the container is null.
        if (activity.pagerContainer != null)
            activity.pagerContainer.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same selectTripItem call as marker taps, so swipes and taps update the
        // selection alike.
        activity.selectTripItem(position);
    }

}
