/*
 * Forwards every click on the view it is attached to into the history activity's back() method.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
    final TrackerHistoryActivity activity;

    HistoryBackClickListener(TrackerHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back();
    }
}
