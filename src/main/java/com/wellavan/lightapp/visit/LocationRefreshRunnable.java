/*
 * When run, it redraws the check-in panel with -1 passed in place of a distance if the panel is
 * visible; otherwise it hands off to the activity's location-failure handling.
 */
package com.wellavan.lightapp.visit;

import android.view.View;

class LocationRefreshRunnable implements Runnable {
    final SeniorVisitProcessSelectActivity.LocationHandler holder;

    LocationRefreshRunnable(SeniorVisitProcessSelectActivity.LocationHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.checkInPanel.getVisibility() == View.VISIBLE) {
            holder.activity.showCheckInPanel(-1);
        } else
            holder.activity.handleLocationFailure();
    }
}
