/*
 * Sends a click on the retry view to the map activity's retry() method.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

class MapRetryClickListener implements View.OnClickListener {
    final TrackerDetailMapActivity activity;

    MapRetryClickListener(TrackerDetailMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.retry();
    }
}
