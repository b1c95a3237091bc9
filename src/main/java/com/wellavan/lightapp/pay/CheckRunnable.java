/*
 * Runs on the UI thread once the poll delay has passed, re-arming the poll flag while the payment
 * is unpaid and then querying the payment state.
 */
package com.wellavan.lightapp.pay;

class CheckRunnable implements Runnable {

    final DelayedRunnable delayedRunnable;

    CheckRunnable(DelayedRunnable delayedRunnable) {
        this.delayedRunnable = delayedRunnable;
    }

    @Override
    public void run() {
        // Raising queryReady lets PollRunnable schedule the next cycle; once paid is true no
        // further cycle is armed.
        if (!delayedRunnable.uiPostRunnable.pollRunnable.activity.paid) {
            delayedRunnable.uiPostRunnable.pollRunnable.activity.queryReady = true;
        }
        delayedRunnable.uiPostRunnable.pollRunnable.activity.queryPayState();
    }
}
