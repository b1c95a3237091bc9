/*
 * Passes touches on the attached view to the pager through dispatchTouchEvent, so the pager's own
 * dispatch decides whether they are consumed.
 */
package com.wellavan.lightapp.visit;

import android.view.MotionEvent;
import android.view.View;

class ExecuteLocTouchListener implements View.OnTouchListener {
    final SeniorVisitExecuteLocActivity activity;

    ExecuteLocTouchListener(SeniorVisitExecuteLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return this.activity.viewPager.dispatchTouchEvent(event);
    }
}
