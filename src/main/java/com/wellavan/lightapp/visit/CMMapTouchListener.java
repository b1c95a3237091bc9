/*
 * Forwards touches on the attached view straight to the customer list, whose own handling result
 * decides whether the touch counts as consumed.
 */
package com.wellavan.lightapp.visit;

import android.view.MotionEvent;
import android.view.View;

class CMMapTouchListener implements View.OnTouchListener {
    final SeniorVisitCMMapActivity activity;
    
    CMMapTouchListener(SeniorVisitCMMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.customerListView.onTouchEvent(event);
    }
}
