/*
 * Applies a location fix to the list activity, reached through the given LocateListener, and then
 * reloads the list.
 */
package com.wellavan.lightapp.chexiao;

import com.wellavan.compons.location.LocationInfo;

class LocationUpdateRunnable implements Runnable {
    final CXPeiSongListActivity.LocateListener listener;
    final LocationInfo location;

    LocationUpdateRunnable(CXPeiSongListActivity.LocateListener listener, LocationInfo location) {
        this.listener = listener;
        this.location = location;
    }

    @Override
    public void run() {
        if (location != null) {
            listener.activity.location = new LocationInfo(location);
            // locationText becomes "latitude,longitude", for example "31.2,121.4".
            listener.activity.locationText = String.format("%s,%s", listener.activity.location.getLatitude(), listener.activity.location.getLongitude());
        }

        // This runs even when location is null, so the list still loads without a fix.
        listener.activity.loadData();
    }
}
