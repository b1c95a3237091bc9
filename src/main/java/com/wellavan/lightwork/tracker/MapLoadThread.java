/*
 * Runs the activity's loadMap() on a new thread; any Exception it throws is caught and dropped, so
 * the thread ends without reporting it.
 */
package com.wellavan.lightwork.tracker;

class MapLoadThread extends Thread {
    final TrackerDetailMapActivity activity;

    MapLoadThread(TrackerDetailMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        try {
            this.activity.loadMap();
        } catch (Exception e) {
        }
    }
}
