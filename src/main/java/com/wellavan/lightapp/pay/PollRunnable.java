/*
 * Worker loop that runs while the activity's polling flag is set; each raise of queryReady is
 * cleared and turned into one delayed query cycle posted to the UI thread.
 */
package com.wellavan.lightapp.pay;

class PollRunnable implements Runnable {

    final PayCodeActivity activity;

    PollRunnable(PayCodeActivity payCodeActivity) {
        this.activity = payCodeActivity;
    }

    @Override
    public void run() {
        while (activity.polling) {
            if (activity.queryReady) {
                activity.queryReady = false;
                activity.runOnUiThread(new UiPostRunnable(this));
            }
        }
    }
}
