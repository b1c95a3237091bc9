/*
 * Thread that rebuilds a map fragment's markers from TrackerDataManager. It empties the fragment's
 * overlays and the activity's shared recordList, then refills the list with all items plus the
 * selected record. It then hands the list to the fragment and builds the markers.
 */
package com.wellavan.lightwork.tracker;

import android.support.v4.app.Fragment;

import com.wellavan.lightwork.tracker.model.TrackerDataManager;

class FragmentRefreshThread extends Thread {

    final TrackerMainActivity mainActivity;
    final Fragment fragment;

    FragmentRefreshThread(TrackerMainActivity mainActivity, Fragment fragment) {
        this.mainActivity = mainActivity;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ((TrackerMapFragment) fragment).overlays.clear();//清空
        mainActivity.recordList.clear();
        mainActivity.recordList.addAll(TrackerDataManager.getInstance().getItems());
        // The selected record is appended after the items, so it is always the last entry of the
        // list.
        mainActivity.recordList.add(TrackerDataManager.getInstance().getSelected());
        ((TrackerMapFragment) fragment).setRecords(mainActivity.recordList);
        ((TrackerMapFragment) fragment).buildMarkers();
    }
}
