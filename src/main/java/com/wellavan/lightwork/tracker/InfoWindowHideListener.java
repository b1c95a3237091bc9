/*
 * Hides the info window currently shown on the host fragment's baiduMap whenever the view this is
 * attached to is clicked.
 */
package com.wellavan.lightwork.tracker;

import android.view.View;

class InfoWindowHideListener implements View.OnClickListener {

    final TrackerMapFragment host;

    InfoWindowHideListener(TrackerMapFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        host.baiduMap.hideInfoWindow();
    }
}
