/*
 * Sends touches on the attached view through the pager's dispatchTouchEvent, and that result tells
 * Android whether the touch was consumed.
 */
package com.wellavan.lightapp.visit;

import android.view.MotionEvent;
import android.view.View;

class LocationTouchListener implements View.OnTouchListener {
    final SeniorVisitLocationActivity activity;

    LocationTouchListener(SeniorVisitLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return this.activity.viewPager.dispatchTouchEvent(event);
    }
}
