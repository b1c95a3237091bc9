/*
 * Redraws the whole window when run, by invalidating the new-plan activity's decor view.
 */
package com.wellavan.lightapp.visit;

//刷新顶层视图
class VisitPlanDecorInvalidateRunnable implements Runnable {
    final SeniorVisitNewPlanActivity activity;

    VisitPlanDecorInvalidateRunnable(SeniorVisitNewPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getWindow().getDecorView().invalidate();
    }
}
