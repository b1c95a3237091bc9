/*
 * Redraws the new-plan window's decor view; the activity is reached through the
 * VisitPlanSelectListener that posts this runnable.
 */
package com.wellavan.lightapp.visit;

/**
 * 响应刷新
 */
class VisitPlanInvalidateRunnable implements Runnable {
    /**
     * Holds the select listener, not an activity.
     */
    final VisitPlanSelectListener activity;

    VisitPlanInvalidateRunnable(VisitPlanSelectListener activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.activity.getWindow().getDecorView().invalidate();
    }
}
