/*
 * Click listener that sends any click on its view to the owning TrackerAllActivity's back method.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TrackerAllActivity activity;

    BackClickListener(TrackerAllActivity macthis) {
        activity = macthis;
    }

    @Override
    public void onClick(View v) {
        activity.back();
    }
}
