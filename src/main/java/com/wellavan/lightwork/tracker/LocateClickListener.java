/*
 * Opens the one LocationInfo captured at construction on the map, passing true as the flag, where
 * a plain row tap passes false.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

import com.wellavan.lightwork.tracker.model.LocationInfo;

class LocateClickListener implements View.OnClickListener {
    final TrackerListFragment fragment;
    final LocationInfo item;

    LocateClickListener(TrackerListFragment fragment, LocationInfo item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.fragment.openMap(this.item, true);
    }
}
