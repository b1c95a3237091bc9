/*
 * Forwards every touch on the view it is attached to into the activity's view pager, so swipes
 * there move the pager; the pager's return value decides whether the touch counts as consumed.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.MotionEvent;
import android.view.View;

class BusinessTripTouchListener implements View.OnTouchListener {

	final NewKaoQinBusinesstripDetailActivity activity;
	
	BusinessTripTouchListener(NewKaoQinBusinesstripDetailActivity newkaoqinbusinesstripdetailactivity) {
        super();
        activity = newkaoqinbusinesstripdetailactivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.viewPager.dispatchTouchEvent(event);
    }
}
