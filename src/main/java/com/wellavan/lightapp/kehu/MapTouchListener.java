/*
 * Passes every touch on the attached view to mapView.onTouchEvent and returns that result, so the
 * map decides whether the touch is used.
 */
package com.wellavan.lightapp.kehu;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final CMCustomerNearByMapActivity activity;

    MapTouchListener(CMCustomerNearByMapActivity acty) {
        activity = acty;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.mapView.onTouchEvent(event);
    }
}
