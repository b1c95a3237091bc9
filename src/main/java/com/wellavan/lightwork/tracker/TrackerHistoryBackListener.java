/*
 * Back callback for the history screen. It finishes TrackerMapActivity and applies the
 * slide-left-in, slide-right-out transition, which is set right after finish so the exit uses that
 * animation.
 */
package com.wellavan.lightwork.tracker;

import com.welmerex.shennongke.client.R;

class TrackerHistoryBackListener implements TrackerHistoryActivity.HistoryBackCallback {
    final TrackerMapActivity activity;

    TrackerHistoryBackListener( TrackerMapActivity tacthis ) {
        activity = tacthis;
    }

    @Override
    public void onBack() {
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
