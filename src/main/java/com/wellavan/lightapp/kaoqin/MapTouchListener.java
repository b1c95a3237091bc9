/*
 * Hands every touch on its view to the activity's view pager and returns the pager's answer as
 * whether the event was handled.
 */
package com.wellavan.lightapp.kaoqin;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
    final NewKaoQinDakaLocationActivity activity;

    MapTouchListener(NewKaoQinDakaLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // forward the touch to the pager
        return this.activity.viewPager.dispatchTouchEvent(event);
    }
}
