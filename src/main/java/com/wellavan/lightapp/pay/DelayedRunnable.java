/*
 * Fires after the poll delay on the posting handler and moves back onto the activity's UI thread
 * to run the payment state check.
 */
package com.wellavan.lightapp.pay;

class DelayedRunnable implements Runnable {

    final UiPostRunnable uiPostRunnable;

    DelayedRunnable(UiPostRunnable uiPostRunnable) {
        this.uiPostRunnable = uiPostRunnable;
    }

    @Override
    public void run() {
        uiPostRunnable.pollRunnable.activity.runOnUiThread(new CheckRunnable(this));
    }
}
