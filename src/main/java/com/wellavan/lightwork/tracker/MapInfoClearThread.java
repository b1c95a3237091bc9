/*
 * On its own thread, empties the overlays list of the fragment reached through the MapHandler,
 * then calls that fragment's buildMarkers; the clear always runs first.
 */
package com.wellavan.lightwork.tracker;

class MapInfoClearThread extends Thread{

    final TrackerMapFragment.MapHandler holder;

    MapInfoClearThread(TrackerMapFragment.MapHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.overlays.clear();
        holder.fragment.buildMarkers();
    }
}
