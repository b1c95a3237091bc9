/*
 * Runs on the UI thread and schedules DelayedRunnable after the activity's queryDelay, through a
 * Handler bound to that thread's looper.
 */
package com.wellavan.lightapp.pay;

import android.os.Handler;

class UiPostRunnable implements Runnable {

    final PollRunnable pollRunnable;

    UiPostRunnable(PollRunnable pollRunnable) {
        this.pollRunnable = pollRunnable;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new DelayedRunnable(this), pollRunnable.activity.queryDelay);
    }
}
